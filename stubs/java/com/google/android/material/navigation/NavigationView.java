// Stand-in for the library class.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout mList;
    private final Menu mMenu;
    private OnNavigationItemSelectedListener mListener;
    private String mShown = "";

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList);
        mMenu = new PopupMenu(context, this).getMenu();
        setBackgroundColor(Color.WHITE);
        getViewTreeObserver().addOnPreDrawListener(() -> !refresh());
    }

    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, mMenu);
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * An id that is not in the menu makes this throw here, while the library ignores it.
     */
    public void setCheckedItem(int id) {
        mMenu.findItem(id).setChecked(true);
    }

    /**
     * Rows are bare titles, and the listener's return value is ignored; the library view also
     * shows icons, submenus and the checked item.
     */
    private boolean refresh() {
        String shown = "";
        for (int k = 0; k < mMenu.size(); k++) {
            shown += mMenu.getItem(k).isVisible() ? mMenu.getItem(k).getTitle() + "\n" : "";
        }
        if (shown.equals(mShown)) {
            return false;
        }
        mShown = shown;
        mList.removeAllViews();
        for (int k = 0; k < mMenu.size(); k++) {
            MenuItem item = mMenu.getItem(k);
            if (item.isVisible()) {
                TextView row = new TextView(getContext());
                row.setPadding(32, 24, 32, 24);
                row.setText(item.getTitle());
                row.setOnClickListener(v -> mListener.onNavigationItemSelected(item));
                mList.addView(row);
            }
        }
        return true;
    }
}
