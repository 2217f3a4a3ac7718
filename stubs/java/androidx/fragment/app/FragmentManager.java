// Stand-in for androidx.fragment.app.FragmentManager.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager extends i {

    final FragmentActivity mActivity;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<o> mBackStack = new ArrayList<>();
    private final ArrayList<o> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mScheduled;
    private final Runnable mExec = new Runnable() {
        @Override
        public void run() {
            execPending();
        }
    };

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public FragmentTransaction a() {
        return new FragmentTransaction(this);
    }

    public Fragment a(String tag) {
        for (int k = mAdded.size() - 1; k >= 0; k--) {
            Fragment f = mAdded.get(k);
            if (tag != null && tag.equals(f.mTag)) {
                return f;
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
        o t = mBackStack.remove(mBackStack.size() - 1);
        t.reverse();
        mActivity.invalidateOptionsMenu();
        return true;
    }

    void enqueue(o t) {
        mPending.add(t);
        if (!mScheduled) {
            mScheduled = true;
            mHandler.post(mExec);
        }
    }

    void execPending() {
        mScheduled = false;
        if (mPending.isEmpty() || mActivity.isDestroyed()) {
            mPending.clear();
            return;
        }
        while (!mPending.isEmpty()) {
            o t = mPending.remove(0);
            t.run();
            if (t.mAddToBackStack) {
                mBackStack.add(t);
            }
        }
        mActivity.invalidateOptionsMenu();
    }

    void addFragment(Fragment f, int containerId, String tag) {
        if (f == null || f.mAdded) {
            return;
        }
        ViewGroup container = null;
        if (containerId != 0) {
            container = findContainer(containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(containerId) + " for fragment " + f);
            }
        }
        f.mActivity = mActivity;
        f.mTag = tag;
        f.mContainerId = containerId;
        f.mContainer = container;
        f.mHidden = false;
        f.mAdded = true;
        f.mState = 0;
        mAdded.add(f);
        View view = f.onCreateView(mActivity.getLayoutInflater(), container, null);
        f.mView = view;
        if (view != null && container != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        if (mActivity.mStarted && f.mAdded && f.mState == 0) {
            f.mState = 1;
            f.V();
        }
        if (mActivity.mResumed && f.mAdded && f.mState == 1) {
            f.mState = 2;
            f.U();
        }
    }

    void removeFragment(Fragment f) {
        if (f == null || !f.mAdded) {
            return;
        }
        // fragments placed inside this fragment's view go with it
        for (Fragment child : new ArrayList<>(mAdded)) {
            if (child != f && f.mView != null && isInside(child.mContainer, f.mView)) {
                removeFragment(child);
            }
        }
        if (f.mState >= 1) {
            f.mState = 0;
            f.W();
        }
        if (f.mView != null && f.mContainer != null) {
            f.mContainer.removeView(f.mView);
        }
        mAdded.remove(f);
        f.mAdded = false;
        f.mHidden = false;
        f.mView = null;
        f.mContainer = null;
        f.mActivity = null;
    }

    void setHidden(Fragment f, boolean hidden) {
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    ArrayList<Fragment> inContainer(int containerId) {
        ArrayList<Fragment> list = new ArrayList<>();
        for (Fragment f : mAdded) {
            if (f.mContainerId == containerId) {
                list.add(f);
            }
        }
        return list;
    }

    private ViewGroup findContainer(int id) {
        View v = mActivity.findViewById(id);
        if (v == null) {
            for (int k = mAdded.size() - 1; k >= 0 && v == null; k--) {
                View root = mAdded.get(k).mView;
                if (root != null) {
                    v = root.findViewById(id);
                }
            }
        }
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    private static boolean isInside(View v, View root) {
        while (v != null) {
            if (v == root) {
                return true;
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return false;
    }
}
