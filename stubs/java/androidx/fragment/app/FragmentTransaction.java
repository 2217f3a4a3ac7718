// Stand-in for the library class.
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

public class FragmentTransaction {

    public static final int TRANSIT_FRAGMENT_OPEN = 4097;

    private final FragmentManager mManager;
    private final ArrayList<Fragment> mAdds = new ArrayList<>();
    private final ArrayList<Fragment> mHides = new ArrayList<>();
    private final ArrayList<Fragment> mRemoved = new ArrayList<>();
    private boolean mReplace;
    boolean mAddToBackStack;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    /**
     * Ignores the transition, so no animation runs, unlike the library.
     */
    public FragmentTransaction setTransition(int transition) {
        return this;
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        mAdds.add(fragment);
        return this;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        mReplace = true;
        return add(containerId, fragment, tag);
    }

    public FragmentTransaction hide(Fragment fragment) {
        mHides.add(fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    /**
     * Returns nothing, where the library returns the back-stack entry id.
     */
    public void commit() {
        mManager.enqueue(this);
    }

    void run() {
        show(View.GONE);
        for (Fragment f : mAdds) {
            for (Fragment old : mManager.getFragments()) {
                if (mReplace && old.mContainerId == f.mContainerId && old != f) {
                    mManager.removeFragment(old);
                    mRemoved.add(old);
                }
            }
            mManager.addFragment(f);
        }
    }

    void reverse() {
        for (Fragment f : mAdds) {
            mManager.removeFragment(f);
        }
        for (Fragment f : mRemoved) {
            mManager.addFragment(f);
        }
        show(View.VISIBLE);
    }

    private void show(int visibility) {
        for (Fragment f : mHides) {
            if (f.mView != null) {
                f.mView.setVisibility(visibility);
            }
        }
    }
}
