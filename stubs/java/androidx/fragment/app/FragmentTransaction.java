// Stand-in for androidx.fragment.app.FragmentTransaction.
package androidx.fragment.app;

public class FragmentTransaction extends o {

    FragmentTransaction(FragmentManager manager) {
        super(manager);
    }
}
