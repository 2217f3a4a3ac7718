// Stand-in for androidx.appcompat.app.AppCompatActivity.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar mSupportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar != null) {
            try {
                // the framework action bar gives the options menu and the up arrow
                setActionBar(toolbar);
            } catch (IllegalStateException ex) {
                // the window has its own action bar
            }
        }
        mSupportActionBar = new ActionBar(this, toolbar);
    }

    public ActionBar getSupportActionBar() {
        if (mSupportActionBar == null) {
            mSupportActionBar = new ActionBar(this, null);
        }
        return mSupportActionBar;
    }

    public ActionBar l() {
        return getSupportActionBar();
    }
}
