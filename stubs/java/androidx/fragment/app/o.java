// Stand-in for FragmentTransaction's obfuscated base class.
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

public class o {

    private final i mManager;
    private final ArrayList<Fragment> mAdds = new ArrayList<>();
    private final ArrayList<Fragment> mHides = new ArrayList<>();
    private final ArrayList<Fragment> mRemoved = new ArrayList<>();
    private boolean mReplace;
    boolean mAddToBackStack;

    o(i manager) {
        mManager = manager;
    }

    public o a(int transition) {
        return this;
    }

    public o a(int containerId, Fragment fragment, String tag) {
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        mAdds.add(fragment);
        return this;
    }

    public o b(int containerId, Fragment fragment, String tag) {
        mReplace = true;
        return a(containerId, fragment, tag);
    }

    public o c(Fragment fragment) {
        mHides.add(fragment);
        return this;
    }

    public o a(String name) {
        mAddToBackStack = true;
        return this;
    }

    public void a() {
        mManager.enqueue(this);
    }

    void run() {
        show(View.GONE);
        for (Fragment f : mAdds) {
            for (Fragment old : mManager.d()) {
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
