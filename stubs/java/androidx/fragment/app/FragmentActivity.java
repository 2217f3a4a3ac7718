// Stand-in for androidx.fragment.app.FragmentActivity.
package androidx.fragment.app;

import android.app.Activity;
import android.view.Menu;

import java.util.ArrayList;

public class FragmentActivity extends Activity {

    private final FragmentManager mFragments = new FragmentManager(this);
    boolean mStarted;
    boolean mResumed;

    public FragmentManager h() {
        return mFragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
        for (Fragment f : new ArrayList<>(mFragments.mAdded)) {
            if (f.mAdded && f.mState == 0) {
                f.mState = 1;
                f.V();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        for (Fragment f : new ArrayList<>(mFragments.mAdded)) {
            if (f.mAdded && f.mState == 1) {
                f.mState = 2;
                f.U();
            }
        }
    }

    @Override
    protected void onPause() {
        mResumed = false;
        for (Fragment f : mFragments.mAdded) {
            if (f.mState == 2) {
                f.mState = 1;
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        mStarted = false;
        for (Fragment f : new ArrayList<>(mFragments.mAdded)) {
            if (f.mAdded && f.mState >= 1) {
                f.mState = 0;
                f.W();
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (Fragment f : mFragments.mAdded) {
            f.mActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mFragments.execPending();
        if (mFragments.b() > 0) {
            mFragments.e();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (Fragment f : new ArrayList<>(mFragments.mAdded)) {
            if (f.mHasMenu && f.isShown()) {
                f.onCreateOptionsMenu(menu, getMenuInflater());
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
}
