// Stand-in for the library class.
package androidx.fragment.app;

import android.app.Activity;
import android.view.Menu;

public class FragmentActivity extends Activity {

    private final FragmentManager mFragments = new FragmentManager(this);
    private boolean mStarted;
    private boolean mResumed;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    /**
     * Moves a fragment between stopped, started and resumed, but never calls onPause or onCreate,
     * which the library does.
     */
    void sync(Fragment f) {
        int state = f.mAdded && mStarted ? (mResumed ? 2 : 1) : 0;
        if (f.mState == 0 && state > 0) {
            f.onStart();
        }
        if (f.mState < 2 && state == 2) {
            f.onResume();
        }
        if (f.mState > 0 && state == 0) {
            f.onStop();
        }
        f.mState = state;
    }

    private void syncAll(boolean started, boolean resumed) {
        mStarted = started;
        mResumed = resumed;
        for (Fragment f : mFragments.getFragments()) {
            sync(f);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        syncAll(true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        syncAll(true, true);
    }

    @Override
    protected void onPause() {
        syncAll(true, false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        syncAll(false, false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (Fragment f : mFragments.getFragments()) {
            f.mActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!mFragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (Fragment f : mFragments.getFragments()) {
            // Asks only fragments whose view is shown, where the library checks the hidden and
            // menu-visible flags.
            if (f.mHasMenu && f.mView.isShown()) {
                f.onCreateOptionsMenu(menu, getMenuInflater());
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
}
