// Stand-in for com.irfaan008.irbottomnavigation.SpaceNavigationView.
package com.irfaan008.irbottomnavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

// A row of buttons with the item names and a centre button in the middle.
public class SpaceNavigationView extends LinearLayout {

    private final ArrayList<k> mItems = new ArrayList<>();
    private final ArrayList<Button> mButtons = new ArrayList<>();
    private l mListener;
    private int mSelected;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // init with the saved state
    public void a(Bundle savedInstanceState) {
        rebuild();
    }

    // add item
    public void a(k item) {
        mItems.add(item);
        rebuild();
    }

    public void setSpaceOnClickListener(l listener) {
        mListener = listener;
    }

    // select item
    public void a(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        mSelected = index;
        highlight();
        if (mListener != null) {
            mListener.a(index, mItems.get(index).mName);
        }
    }

    private void click(int index) {
        if (index == mSelected) {
            if (mListener != null) {
                mListener.b(index, mItems.get(index).mName);
            }
        } else {
            a(index);
        }
    }

    private void rebuild() {
        removeAllViews();
        mButtons.clear();
        int half = (mItems.size() + 1) / 2;
        for (int n = 0; n < mItems.size(); n++) {
            if (n == half) {
                addCentre();
            }
            final int index = n;
            Button button = new Button(getContext());
            button.setText(mItems.get(n).mName);
            button.setAllCaps(false);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(index);
                }
            });
            mButtons.add(button);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (mItems.size() <= half) {
            addCentre();
        }
        highlight();
    }

    private void addCentre() {
        Button centre = new Button(getContext());
        centre.setText("+");
        centre.setContentDescription("centre");
        centre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.a();
                }
            }
        });
        addView(centre, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void highlight() {
        for (int n = 0; n < mButtons.size(); n++) {
            Button button = mButtons.get(n);
            button.setSelected(n == mSelected);
            button.setTypeface(null, n == mSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
