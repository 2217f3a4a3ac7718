// Stand-in for the library class.
package com.irfaan008.irbottomnavigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SpaceNavigationView extends LinearLayout {

    private final ArrayList<k> mItems = new ArrayList<>();
    private l mListener;
    private int mSelected;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(Bundle savedInstanceState) {
    }

    public void a(k item) {
        mItems.add(item);
        removeAllViews();
        int centre = (mItems.size() + 1) / 2;
        for (int n = 0; n <= mItems.size(); n++) {
            boolean isCentre = n == centre;
            int index = n < centre ? n : n - 1;
            Button button = new Button(getContext());
            button.setText(isCentre ? "+" : mItems.get(index).mName);
            button.setAllCaps(false);
            button.setOnClickListener(v -> {
                if (isCentre) {
                    mListener.a();
                } else if (index == mSelected) {
                    mListener.b(index, mItems.get(index).mName);
                } else {
                    a(index);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setSpaceOnClickListener(l listener) {
        mListener = listener;
    }

    public void a(int index) {
        mSelected = index;
        mListener.a(index, mItems.get(index).mName);
    }
}
