// Stand-in for the library class.
package com.irfaan008.irbottomnavigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SpaceNavigationView extends LinearLayout {

    private final ArrayList<SpaceItem> mItems = new ArrayList<>();
    private SpaceOnClickListener mListener;
    private int mSelected;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is empty here, while the library restores the saved selection from the bundle.
     */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
    }

    public void addSpaceItem(SpaceItem item) {
        mItems.add(item);
        removeAllViews();
        int centre = (mItems.size() + 1) / 2;
        for (int n = 0; n <= mItems.size(); n++) {
            boolean isCentre = n == centre;
            int index = n < centre ? n : n - 1;
            Button button = new Button(getContext());
            // These are text-only buttons, where the library shows item icons and a round centre
            // button.
            button.setText(isCentre ? "+" : mItems.get(index).mName);
            button.setAllCaps(false);
            button.setOnClickListener(v -> {
                if (isCentre) {
                    mListener.onCentreButtonClick();
                } else if (index == mSelected) {
                    mListener.onItemReselected(index, mItems.get(index).mName);
                } else {
                    changeCurrentItem(index);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        mListener = listener;
    }

    public void changeCurrentItem(int index) {
        mSelected = index;
        mListener.onItemClick(index, mItems.get(index).mName);
    }
}
