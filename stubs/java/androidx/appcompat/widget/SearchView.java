// Stand-in for the library class.
package androidx.appcompat.widget;

import android.content.Context;

/**
 * Extends the platform SearchView, which the library class does not.
 */
public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public SearchView(Context context) {
        super(context);
    }
}
