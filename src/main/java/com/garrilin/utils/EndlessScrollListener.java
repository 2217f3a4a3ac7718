/*
 * Scroll listener that asks its subclass for the next page as the list nears its end.
 */
package com.garrilin.utils;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView.LayoutManager layoutManager;
    private int page;
    private int loadedTotal;

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    // Asks for more whenever the end comes into view; the caller knows whether more may come.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // With 20 items and item 18 last visible, 20 >= 20 triggers loading.
        if (layoutManager.findLastVisibleItemPosition() + 2 >= total) {
            // page grows only when the count has grown since the last increment, so repeated calls
            // for the same count reuse the page.
            if (total > loadedTotal) {
                loadedTotal = total;
                page++;
            }
            onLoadMore(page, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
