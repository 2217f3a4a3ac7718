// Stand-in for androidx.appcompat.app.ActionBar.
package androidx.appcompat.app;

import android.app.Activity;
import android.widget.Toolbar;

public class ActionBar {

    private final Activity mActivity;
    private final Toolbar mToolbar;

    ActionBar(Activity activity, Toolbar toolbar) {
        mActivity = activity;
        mToolbar = toolbar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        android.app.ActionBar bar = mActivity.getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    // set title
    public void a(CharSequence title) {
        setTitle(title);
    }

    public void setTitle(CharSequence title) {
        android.app.ActionBar bar = mActivity.getActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        } else if (bar == null) {
            mActivity.setTitle(title);
        }
    }
}
