// Stand-in for com.google.android.material.navigation.NavigationView.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

// Shows the visible items of its menu as a list of titles; a tap calls the listener.
public class NavigationView extends ScrollView {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout mList;
    private final Menu mMenu;
    private OnNavigationItemSelectedListener mListener;
    private int mCheckedId;
    private String mShown;

    private final ViewTreeObserver.OnPreDrawListener mPreDraw = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            return !refresh();
        }
    };

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMenu = new PopupMenu(context, this).getMenu();
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "menu", 0);
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }

    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, mMenu);
        refresh();
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCheckedItem(int id) {
        MenuItem item = mMenu.findItem(id);
        if (item != null) {
            mCheckedId = id;
            if (item.isCheckable()) {
                item.setChecked(true);
            }
        }
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDraw);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            refresh();
        }
    }

    // Rebuilds the rows when the menu's visible items, titles or the checked item changed.
    private boolean refresh() {
        if (mList == null || mMenu == null) {
            return false;
        }
        StringBuilder shown = new StringBuilder().append(mCheckedId);
        for (int k = 0; k < mMenu.size(); k++) {
            MenuItem item = mMenu.getItem(k);
            if (item.isVisible()) {
                shown.append('|').append(item.getItemId()).append(':').append(item.getTitle());
                if (item.hasSubMenu()) {
                    SubMenu sub = item.getSubMenu();
                    for (int s = 0; s < sub.size(); s++) {
                        MenuItem subItem = sub.getItem(s);
                        if (subItem.isVisible()) {
                            shown.append('|').append(subItem.getItemId()).append(':').append(subItem.getTitle());
                        }
                    }
                }
            }
        }
        String now = shown.toString();
        if (now.equals(mShown)) {
            return false;
        }
        mShown = now;
        mList.removeAllViews();
        for (int k = 0; k < mMenu.size(); k++) {
            MenuItem item = mMenu.getItem(k);
            if (!item.isVisible()) {
                continue;
            }
            if (item.hasSubMenu()) {
                mList.addView(row(item, false));
                SubMenu sub = item.getSubMenu();
                for (int s = 0; s < sub.size(); s++) {
                    if (sub.getItem(s).isVisible()) {
                        mList.addView(row(sub.getItem(s), true));
                    }
                }
            } else {
                mList.addView(row(item, true));
            }
        }
        return true;
    }

    private TextView row(final MenuItem item, boolean clickable) {
        TextView tv = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        tv.setPadding(pad, pad / 2 + pad / 4, pad, pad / 2 + pad / 4);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(clickable ? Color.BLACK : Color.GRAY);
        tv.setText(item.getTitle());
        if (clickable) {
            if (item.getItemId() != 0 && item.getItemId() == mCheckedId) {
                tv.setBackgroundColor(0x22000000);
                tv.setSelected(true);
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean handled = mListener != null && mListener.onNavigationItemSelected(item);
                    if (handled && item.isCheckable()) {
                        setCheckedItem(item.getItemId());
                    }
                }
            });
        }
        return tv;
    }
}
