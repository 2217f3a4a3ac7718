// Stand-in for the library class.
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

public class EnchantedViewPager extends FrameLayout {

    private PagerAdapter mAdapter;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        removeAllViews();
        if (item < mAdapter.getCount()) {
            mAdapter.instantiateItem(this, item);
        }
    }

    /**
     * This does nothing here, while the library scales side pages while swiping.
     */
    public void useScale() {
    }

    public void removeAlpha() {
    }
}
