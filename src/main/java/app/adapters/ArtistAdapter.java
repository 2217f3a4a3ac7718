package app.adapters;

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

import app.models.Artist;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.Holder> implements Filterable {

    private final Context context;
    private final ArrayList<Artist> artists;
    private ArrayList<Artist> shown;
    private String query = "";
    private Filter filter;

    public ArtistAdapter(Context context, ArrayList<Artist> artists) {
        this.context = context;
        this.artists = artists;
        this.shown = artists;
    }

    private static String normalize(CharSequence constraint) {
        return constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
    }

    private static ArrayList<Artist> match(ArrayList<Artist> all, String query) {
        if (query.isEmpty()) {
            return all;
        }
        ArrayList<Artist> result = new ArrayList<>();
        for (Artist artist : all) {
            if (artist.getName() != null && artist.getName().toLowerCase(Locale.ROOT).contains(query)) {
                result.add(artist);
            }
        }
        return result;
    }

    private void show(String q, ArrayList<Artist> list) {
        query = q;
        shown = q.isEmpty() ? artists : list;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        show(query, match(artists, query));
    }

    public Artist getItem(int position) {
        return shown.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(shown.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<Artist> list = match(new ArrayList<>(artists), normalize(constraint));
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    show(normalize(constraint), (ArrayList<Artist>) results.values);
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
