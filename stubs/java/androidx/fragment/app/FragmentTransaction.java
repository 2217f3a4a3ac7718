// Stand-in for the library class.
package androidx.fragment.app;

public class FragmentTransaction extends o {

    FragmentTransaction(i manager) {
        super(manager);
    }
}
