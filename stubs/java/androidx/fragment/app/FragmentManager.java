// Stand-in for the library class (see its base i).
package androidx.fragment.app;

public class FragmentManager extends i {

    FragmentManager(FragmentActivity activity) {
        super(activity);
    }
}
