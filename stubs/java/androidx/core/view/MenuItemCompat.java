// Stand-in for androidx.core.view.MenuItemCompat.
package androidx.core.view;

import android.view.MenuItem;

public final class MenuItemCompat {

    private MenuItemCompat() {
    }

    public static void setShowAsAction(MenuItem item, int actionEnum) {
        if (item != null) {
            item.setShowAsAction(actionEnum);
        }
    }
}
