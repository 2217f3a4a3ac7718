// Stand-in for the library class.
package androidx.appcompat.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
        boolean a(String newText);

        boolean b(String query);

        @Override
        default boolean onQueryTextSubmit(String query) {
            return b(query);
        }

        @Override
        default boolean onQueryTextChange(String newText) {
            return a(newText);
        }
    }

    public SearchView(Context context) {
        super(context);
    }

    public boolean f() {
        return isIconified();
    }
}
