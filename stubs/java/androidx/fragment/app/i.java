// Stand-in for FragmentManager's obfuscated base class.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class i {

    private final FragmentActivity mActivity;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<o> mBackStack = new ArrayList<>();
    private final ArrayList<o> mPending = new ArrayList<>();

    i(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(this);
    }

    public Fragment a(String tag) {
        for (int k = mAdded.size() - 1; k >= 0; k--) {
            if (tag.equals(mAdded.get(k).mTag)) {
                return mAdded.get(k);
            }
        }
        return null;
    }

    public int b() {
        return mBackStack.size();
    }

    public List<Fragment> d() {
        return new ArrayList<>(mAdded);
    }

    public boolean e() {
        execPending();
        if (mBackStack.isEmpty()) {
            return false;
        }
        mBackStack.remove(mBackStack.size() - 1).reverse();
        mActivity.invalidateOptionsMenu();
        return true;
    }

    void enqueue(o t) {
        mPending.add(t);
        new Handler(Looper.getMainLooper()).post(this::execPending);
    }

    private void execPending() {
        while (!mPending.isEmpty() && !mActivity.isDestroyed()) {
            o t = mPending.remove(0);
            t.run();
            if (t.mAddToBackStack) {
                mBackStack.add(t);
            }
            mActivity.invalidateOptionsMenu();
        }
    }

    void addFragment(Fragment f) {
        if (f.mAdded) {
            return;
        }
        f.mActivity = mActivity;
        f.mAdded = true;
        mAdded.add(f);
        ViewGroup container = mActivity.findViewById(f.mContainerId);
        f.mView = f.onCreateView(mActivity.getLayoutInflater(), container, null);
        container.addView(f.mView);
        mActivity.sync(f);
    }

    void removeFragment(Fragment f) {
        if (!f.mAdded) {
            return;
        }
        for (Fragment child : d()) {
            ViewParent p = child.mView.getParent();
            while (p != null && p != f.mView) {
                p = p.getParent();
            }
            if (p != null) {
                removeFragment(child);
            }
        }
        f.mAdded = false;
        mActivity.sync(f);
        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
        mAdded.remove(f);
        f.mView = null;
        f.mActivity = null;
    }
}
