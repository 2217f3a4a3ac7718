// Stand-in for com.tiagosantos.enchantedviewpager.EnchantedViewPager.
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

// Shows the adapter's current page.
public class EnchantedViewPager extends FrameLayout {

    private PagerAdapter mAdapter;
    private int mCurrent;
    private Object mPage;
    private int mPagePosition;

    public EnchantedViewPager(Context context) {
        super(context);
    }

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        clearPage();
        mAdapter = adapter;
        mCurrent = 0;
        showPage();
    }

    public void setCurrentItem(int item) {
        clearPage();
        mCurrent = item;
        showPage();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    // use scale effect
    public void f() {
    }

    // use alpha effect
    public void g() {
    }

    private void clearPage() {
        if (mAdapter != null && mPage != null) {
            mAdapter.destroyItem(this, mPagePosition, mPage);
            if (mPage instanceof View && ((View) mPage).getParent() == this) {
                removeView((View) mPage);
            }
        }
        mPage = null;
    }

    private void showPage() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.a();
        if (count <= 0) {
            mCurrent = 0;
            return;
        }
        mCurrent = Math.max(0, Math.min(mCurrent, count - 1));
        mPagePosition = mCurrent;
        mPage = mAdapter.instantiateItem(this, mCurrent);
        if (mPage instanceof View && ((View) mPage).getParent() == null) {
            addView((View) mPage);
        }
    }
}
