// Stand-in for androidx.fragment.app.FragmentManager (its obfuscated base name).
package androidx.fragment.app;

import java.util.List;

public abstract class i {

    public abstract o a();

    public abstract int b();

    public abstract List<Fragment> d();

    public abstract boolean e();
}
