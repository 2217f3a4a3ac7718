// Stand-in for androidx.core.view.MenuItemCompat (obfuscated name b.g.p.g).
package b.g.p;

import android.view.MenuItem;

public final class g {

    private g() {
    }

    // setShowAsAction
    public static void a(MenuItem item, int actionEnum) {
        if (item != null) {
            item.setShowAsAction(actionEnum);
        }
    }
}
