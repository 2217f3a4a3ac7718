// Stand-in for androidx.fragment.app.FragmentManager (its obfuscated base name).
package androidx.fragment.app;

import java.util.List;

public abstract class i {

    // begin a transaction
    public abstract o a();

    // back stack count
    public abstract int b();

    // added fragments, in order
    public abstract List<Fragment> d();

    // pop the back stack at once
    public abstract boolean e();
}
