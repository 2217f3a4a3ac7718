// Stand-in for androidx.core.view.MenuItemCompat (obfuscated name b.g.p.g).
package b.g.p;

import androidx.core.view.MenuItemCompat;

public class g extends MenuItemCompat {

    public static void a(android.view.MenuItem item, int actionEnum) {
        setShowAsAction(item, actionEnum);
    }
}
