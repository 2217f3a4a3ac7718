// Stand-in for com.tiagosantos.enchantedviewpager.EnchantedViewPager.
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

public class EnchantedViewPager extends FrameLayout {

    private PagerAdapter mAdapter;
    private int mCurrent;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        removeAllViews();
        mCurrent = item;
        if (item < mAdapter.a()) {
            mAdapter.instantiateItem(this, item);
        }
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void f() {
    }

    public void g() {
    }
}
