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
        return mActivity.getResources();
    }

    public void g(boolean hasMenu) {
        mHasMenu = hasMenu;
    }

    public FragmentManager r() {
        return mActivity.h();
    }

    public String E() {
        return mTag;
    }

    public void a(Intent intent) {
        startActivity(intent);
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

    public void V() {
    }

    public void U() {
    }

    public void W() {
    }

    public void j(boolean isVisibleToUser) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
