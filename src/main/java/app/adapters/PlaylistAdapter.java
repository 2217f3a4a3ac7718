package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.R;
import com.garrilin.utils.LocalSongStore;

import java.util.ArrayList;
import java.util.Locale;

import app.listeners.ItemActionListener;
import app.models.PlaylistItem;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.Holder> implements Filterable {

    private final Context context;
    private final ArrayList<PlaylistItem> playlists;
    private final ItemActionListener listener;
    private ArrayList<PlaylistItem> shown;
    private String query = "";
    private Filter filter;

    public PlaylistAdapter(Context context, ArrayList<PlaylistItem> playlists, ItemActionListener listener, boolean flag) {
        this.context = context;
        this.playlists = playlists;
        this.listener = listener;
        this.shown = playlists;
    }

    private static String normalize(CharSequence constraint) {
        return constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
    }

    private static ArrayList<PlaylistItem> match(ArrayList<PlaylistItem> all, String query) {
        if (query.isEmpty()) {
            return all;
        }
        ArrayList<PlaylistItem> result = new ArrayList<>();
        for (PlaylistItem item : all) {
            if (item.getName() != null && item.getName().toLowerCase(Locale.ROOT).contains(query)) {
                result.add(item);
            }
        }
        return result;
    }

    private void show(String q, ArrayList<PlaylistItem> list) {
        query = q;
        shown = q.isEmpty() ? playlists : list;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        show(query, match(playlists, query));
    }

    public PlaylistItem getItem(int position) {
        return shown.get(position);
    }

    private void delete(int position) {
        PlaylistItem item = shown.get(position);
        new LocalSongStore(context).deletePlaylist(item.getId());
        playlists.remove(item);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(shown.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && listener != null) {
                    listener.onItemClick(pos);
                }
            }
        });
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < shown.size()) {
                    delete(pos);
                }
            }
        });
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
                    ArrayList<PlaylistItem> list = match(new ArrayList<>(playlists), normalize(constraint));
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    show(normalize(constraint), (ArrayList<PlaylistItem>) results.values);
                }
            };
        }
        return filter;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView delete;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            delete = view.findViewById(R.id.iv_delete);
        }
    }
}
