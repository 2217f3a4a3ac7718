// Stand-in for the library class.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns a new wrapper on each call and never null, while the library gives null when there
     * is no action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
