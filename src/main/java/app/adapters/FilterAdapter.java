/*
 * Base for the filterable lists: it keeps the full list in items and the visible rows in shown,
 * and rebuilds shown from the query whenever notifyDataSetChanged runs. The filter from getFilter
 * only stores the trimmed, lowercased query and then triggers that rebuild. Subclasses supply the
 * row text, and may override the row layout, the binding, the tap position and the remove hook.
 * They call bindActions to wire taps to the listener. A row's view type is a layout resource id,
 * which onCreateViewHolder inflates directly.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.R;

import java.util.ArrayList;

import app.listeners.ItemActionListener;

public abstract class FilterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * This is the caller's list itself, not a copy; callers and the remove button change it in
     * place and then call notifyDataSetChanged.
     */
    protected final ArrayList<T> items;
    private final ItemActionListener listener;
    /**
     * Either the very items list when no query is set, or a new list holding the matching items.
     */
    protected ArrayList<T> shown;
    /**
     * The filter always stores this trimmed and lowercased; empty means no filtering.
     */
    protected String query = "";

    public FilterAdapter(ArrayList<T> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
        this.shown = items;
    }

    /**
     * Text shown by the default binding, and matched against the query after lowercasing.
     */
    protected abstract String textOf(T item);

    /**
     * Hook run while the item is still in the list, before it is taken out; by default it does
     * nothing.
     */
    protected void remove(T item, View view) {
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: items "Rock", "Pop" and "Rocksteady" with query "rock" give shown "Rock" and
        // "Rocksteady", since the row text is lowercased before the match.
        shown = items;
        if (!query.isEmpty()) {
            shown = new ArrayList<>();
            for (T item : items) {
                if (textOf(item).toLowerCase().contains(query)) {
                    shown.add(item);
                }
            }
        }
        // The base notification runs after shown is rebuilt, so the item count and binding see the
        // filtered rows.
        super.notifyDataSetChanged();
    }

    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.row_grid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so each view type inflates its own
        // layout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(textOf(shown.get(position)));
    }

    // the position a tap hands to the listener: the row's place in the shown list
    protected int clickedPosition(int position) {
        return position;
    }

    // a tap calls the listener; the action button, if shown, removes the item
    protected void bindActions(final RecyclerView.ViewHolder holder, boolean removable) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at tap time, not at bind time, so a row that has
                // moved since binding reports where it is now.
                listener.onItemClick(clickedPosition(holder.getAdapterPosition()));
            }
        });
        View action = holder.itemView.findViewById(R.id.iv_action);
        // GONE also takes the button out of the row's layout when removing isn't allowed; the
        // click handler is set either way.
        action.setVisibility(removable ? View.VISIBLE : View.GONE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters. The item is read from shown before items changes, and the hook
                // runs while the item is still listed. notifyDataSetChanged then rebuilds shown,
                // so the removed item also leaves the filtered view.
                T item = shown.get(holder.getAdapterPosition());
                remove(item, v);
                items.remove(item);
                notifyDataSetChanged();
                // Called last, once the visible list already reflects the removal.
                listener.onDataChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Nothing is computed here; the matching happens in notifyDataSetChanged when the
                // results are published.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Example: "  Rock " becomes "rock"; a query of only spaces becomes empty and
                // shows every item.
                query = constraint.toString().trim().toLowerCase();
                notifyDataSetChanged();
            }
        };
    }
}
