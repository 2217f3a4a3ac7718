// Stand-in for androidx.core.view.MenuItemCompat (obfuscated name).
package b.g.p;

import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

public class g extends MenuItemCompat {

    public static void a(MenuItem item, int actionEnum) {
        setShowAsAction(item, actionEnum);
    }
}
