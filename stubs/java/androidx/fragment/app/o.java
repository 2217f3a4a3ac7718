// Stand-in for androidx.fragment.app.FragmentTransaction (its obfuscated base name).
package androidx.fragment.app;

import java.util.ArrayList;

public class o {

    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int HIDE = 3;

    private static class Op {
        int cmd;
        int containerId;
        Fragment fragment;
        String tag;
        ArrayList<Fragment> removed = new ArrayList<>();
        boolean changed;
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;
    String mName;
    private boolean mCommitted;

    o(FragmentManager manager) {
        mManager = manager;
    }

    // set transition
    public o a(int transition) {
        return this;
    }

    // add
    public o a(int containerId, Fragment fragment, String tag) {
        return op(ADD, containerId, fragment, tag);
    }

    // replace
    public o b(int containerId, Fragment fragment, String tag) {
        return op(REPLACE, containerId, fragment, tag);
    }

    // hide
    public o c(Fragment fragment) {
        return op(HIDE, 0, fragment, null);
    }

    // add to back stack
    public o a(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    // commit: runs after the current main-looper message
    public int a() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this);
        return 0;
    }

    private o op(int cmd, int containerId, Fragment fragment, String tag) {
        Op op = new Op();
        op.cmd = cmd;
        op.containerId = containerId;
        op.fragment = fragment;
        op.tag = tag;
        mOps.add(op);
        return this;
    }

    void run() {
        for (Op op : mOps) {
            if (op.cmd == ADD) {
                mManager.addFragment(op.fragment, op.containerId, op.tag);
            } else if (op.cmd == REPLACE) {
                for (Fragment f : mManager.inContainer(op.containerId)) {
                    if (f != op.fragment) {
                        op.removed.add(f);
                        mManager.removeFragment(f);
                    }
                }
                mManager.addFragment(op.fragment, op.containerId, op.tag);
            } else if (op.cmd == HIDE) {
                if (op.fragment != null && op.fragment.mAdded && !op.fragment.mHidden) {
                    mManager.setHidden(op.fragment, true);
                    op.changed = true;
                }
            }
        }
    }

    void reverse() {
        for (int k = mOps.size() - 1; k >= 0; k--) {
            Op op = mOps.get(k);
            if (op.cmd == ADD) {
                mManager.removeFragment(op.fragment);
            } else if (op.cmd == REPLACE) {
                mManager.removeFragment(op.fragment);
                for (Fragment f : op.removed) {
                    mManager.addFragment(f, op.containerId, f.mTag);
                }
            } else if (op.cmd == HIDE) {
                if (op.changed && op.fragment.mAdded) {
                    mManager.setHidden(op.fragment, false);
                }
            }
        }
    }
}
