/*
 * Reports a tap on a RecyclerView row by watching touches before the list handles them. When the
 * finger lifts over a row, the listener is called with that row and its adapter position.
 */
package com.garrilin.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private ItemClickListener listener;

    public RecyclerItemClickListener(Context context, ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View view = rv.findChildViewUnder(e.getX(), e.getY());
        if (view != null && e.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onItemClick(view, rv.getChildAdapterPosition(view));
        }
        // Returning false never claims the gesture, so scrolling and the row's own touch handling
        // go on as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
