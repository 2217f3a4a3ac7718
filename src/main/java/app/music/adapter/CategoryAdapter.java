package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.R;

import java.util.ArrayList;
import java.util.Locale;

import app.music.model.Category;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> implements Filterable {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final ArrayList<Category> categories;
    private ArrayList<Category> shown;
    private String query = "";
    private Filter filter;
    private boolean footer = true;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.shown = categories;
    }

    private static String normalize(CharSequence constraint) {
        return constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
    }

    private static ArrayList<Category> match(ArrayList<Category> all, String query) {
        if (query.isEmpty()) {
            return all;
        }
        ArrayList<Category> result = new ArrayList<>();
        for (Category category : all) {
            if (category.getName() != null && category.getName().toLowerCase(Locale.ROOT).contains(query)) {
                result.add(category);
            }
        }
        return result;
    }

    private void show(String q, ArrayList<Category> list) {
        query = q;
        shown = q.isEmpty() ? categories : list;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        show(query, match(categories, query));
    }

    public Category getItem(int position) {
        return shown.get(position);
    }

    // the footer shows while more pages may come and no filter is set
    private boolean hasFooter() {
        return footer && query.isEmpty() && shown.size() > 0;
    }

    public boolean isFooter(int position) {
        return hasFooter() && position == shown.size();
    }

    public void hideFooter() {
        if (footer) {
            footer = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.row_footer : R.layout.row_grid;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (!isFooter(position)) {
            holder.name.setText(shown.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return shown.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<Category> list = match(new ArrayList<>(categories), normalize(constraint));
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    show(normalize(constraint), (ArrayList<Category>) results.values);
                }
            };
        }
        return filter;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
