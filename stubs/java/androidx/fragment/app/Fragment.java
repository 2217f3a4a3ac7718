// Stand-in for androidx.fragment.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    FragmentActivity mActivity;
    Bundle mArguments;
    String mTag;
    View mView;
    ViewGroup mContainer;
    int mContainerId;
    boolean mHasMenu;
    boolean mHidden;
    boolean mAdded;
    boolean mUserVisibleHint = true;
    // 0 created or stopped, 1 started, 2 resumed
    int mState;

    public Fragment() {
    }

    public FragmentActivity e() {
        return mActivity;
    }

    public Context m() {
        return mActivity;
    }

    public void m(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public String a(int resId) {
        return getString(resId);
    }

    public String getString(int resId) {
        return y().getString(resId);
    }

    public Resources y() {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        return mActivity.getResources();
    }

    public void g(boolean hasMenu) {
        mHasMenu = hasMenu;
        if (mAdded && mActivity != null) {
            mActivity.invalidateOptionsMenu();
        }
    }

    public FragmentManager r() {
        return mActivity == null ? null : mActivity.h();
    }

    public String E() {
        return mTag;
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void startActivity(Intent intent) {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        mActivity.startActivity(intent);
    }

    public View getView() {
        return mView;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // onStart
    public void V() {
    }

    // onResume
    public void U() {
    }

    // onStop
    public void W() {
    }

    // setUserVisibleHint
    public void j(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    boolean isShown() {
        if (!mAdded || mHidden || mView == null) {
            return false;
        }
        View v = mView;
        while (v != null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return true;
    }
}
