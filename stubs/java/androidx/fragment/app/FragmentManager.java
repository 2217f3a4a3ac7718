// Stand-in for the library class.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity mActivity;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int k = mAdded.size() - 1; k >= 0; k--) {
            if (tag.equals(mAdded.get(k).mTag)) {
                return mAdded.get(k);
            }
        }
        return null;
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public boolean popBackStackImmediate() {
        execPending();
        if (mBackStack.isEmpty()) {
            return false;
        }
        mBackStack.remove(mBackStack.size() - 1).reverse();
        mActivity.invalidateOptionsMenu();
        return true;
    }

    void enqueue(FragmentTransaction t) {
        mPending.add(t);
        new Handler(Looper.getMainLooper()).post(this::execPending);
    }

    private void execPending() {
        while (!mPending.isEmpty() && !mActivity.isDestroyed()) {
            FragmentTransaction t = mPending.remove(0);
            t.run();
            if (t.mAddToBackStack) {
                mBackStack.add(t);
            }
            mActivity.invalidateOptionsMenu();
        }
    }

    /**
     * Creates and attaches the view at once, without the onAttach, onCreate or onViewCreated calls
     * the library makes.
     */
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
        // Also removes every fragment whose view sits inside this one's, which the library does
        // only through child fragment managers.
        for (Fragment child : getFragments()) {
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
