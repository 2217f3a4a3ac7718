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

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.listeners.ItemActionListener;
import app.models.Song;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.Holder> implements Filterable {

    private final Context context;
    private final ArrayList<Song> songs;
    private final ItemActionListener listener;
    private final String type;
    private ArrayList<Song> shown;
    private String query = "";
    private Filter filter;

    public FavoritesAdapter(Context context, ArrayList<Song> songs, ItemActionListener listener, String type) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
        this.type = type;
        this.shown = songs;
    }

    private static String normalize(CharSequence constraint) {
        return constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    private static ArrayList<Song> match(ArrayList<Song> all, String query) {
        if (query.isEmpty()) {
            return all;
        }
        ArrayList<Song> result = new ArrayList<>();
        for (Song song : all) {
            if (contains(song.getTitle(), query) || contains(song.getArtist(), query)) {
                result.add(song);
            }
        }
        return result;
    }

    private void show(String q, ArrayList<Song> list) {
        query = q;
        shown = q.isEmpty() ? songs : list;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        show(query, match(songs, query));
    }

    public Song getItem(int position) {
        return shown.get(position);
    }

    private void remove(int position) {
        Song song = shown.get(position);
        LocalSongStore store = new LocalSongStore(context);
        if ("fav".equals(type)) {
            store.removeFavourite(song.getId());
        } else {
            store.removeDownload(song.getId());
            if (song.getUrl() != null) {
                new File(song.getUrl()).delete();
            }
        }
        songs.remove(song);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_song, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Song song = shown.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && listener != null) {
                    listener.onItemClick(pos);
                }
            }
        });
        if ("fav".equals(type) || "downloads".equals(type)) {
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < shown.size()) {
                        remove(pos);
                    }
                }
            });
        } else {
            holder.action.setVisibility(View.GONE);
            holder.action.setOnClickListener(null);
        }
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
                    ArrayList<Song> list = match(new ArrayList<>(songs), normalize(constraint));
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    show(normalize(constraint), (ArrayList<Song>) results.values);
                }
            };
        }
        return filter;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title, artist;
        ImageView action;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            artist = view.findViewById(R.id.tv_artist);
            action = view.findViewById(R.id.iv_action);
        }
    }
}
