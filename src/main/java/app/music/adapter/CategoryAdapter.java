/*
 * Shows categories in the filterable grid, with an extra footer row after them while more pages
 * may come. The footer counts as one more item at the end, has its own layout as its view type,
 * and is skipped when binding. hideFooter turns it off for good.
 */
package app.music.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.R;

import java.util.ArrayList;

import app.adapters.FilterAdapter;
import app.music.model.Category;

public class CategoryAdapter extends FilterAdapter<Category> {

    private boolean footer = true;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        super(categories, null);
    }

    @Override
    protected String textOf(Category category) {
        return category.getName();
    }

    // the footer shows while more pages may come and no filter is set
    private boolean hasFooter() {
        return footer && query.isEmpty() && shown.size() > 0;
    }

    public boolean isFooter(int position) {
        // Example: with 9 categories shown, the count is 10 and position 9 is the footer.
        return hasFooter() && position == shown.size();
    }

    public void hideFooter() {
        if (footer) {
            footer = false;
            // Only the first call notifies, which also rebuilds the filtered rows; later calls do
            // nothing.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The returned layout id is also the view type the base adapter inflates.
        return isFooter(position) ? R.layout.row_footer : R.layout.row_grid;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return shown.size() + (hasFooter() ? 1 : 0);
    }
}
