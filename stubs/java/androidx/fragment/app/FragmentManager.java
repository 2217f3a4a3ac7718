// Stand-in for androidx.fragment.app.FragmentManager.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager extends i {

    private final FragmentActivity mActivity;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<o> mBackStack = new ArrayList<>();
    private final ArrayList<o> mPending = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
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

    @Override
    public int b() {
        return mBackStack.size();
    }

    @Override
    public List<Fragment> d() {
        return new ArrayList<>(mAdded);
    }

    @Override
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                execPending();
            }
        });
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
            View v = (View) child.mView.getParent();
            while (v != null && v != f.mView) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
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

    void setHidden(Fragment f, boolean hidden) {
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
