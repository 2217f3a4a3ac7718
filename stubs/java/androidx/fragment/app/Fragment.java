// Stand-in for the library class.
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
    int mContainerId;
    boolean mHasMenu;
    boolean mAdded;
    int mState;

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public Resources getResources() {
        return mActivity.getResources();
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        mHasMenu = hasMenu;
    }

    public FragmentManager getFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    public String getTag() {
        return mTag;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public View getView() {
        return mView;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    /**
     * Ignored, whereas the library stores the hint and reports it through getUserVisibleHint.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
