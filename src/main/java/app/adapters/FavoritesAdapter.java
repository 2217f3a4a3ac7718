/*
 * Shows songs as title and artist rows, and a search can match either field. The type decides the
 * remove button: "fav" and "downloads" show it. Removal drops the song from the local favourites
 * for "fav". For any other type it drops the song from the local downloads and deletes its file.
 * After this hook the base adapter takes the song out of the list and tells the listener.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.R;
import com.garrilin.utils.LocalSongStore;

import java.io.File;
import java.util.ArrayList;

import app.listeners.ItemActionListener;
import app.models.Song;

public class FavoritesAdapter extends FilterAdapter<Song> {

    private final String type;

    public FavoritesAdapter(Context context, ArrayList<Song> songs, ItemActionListener listener, String type) {
        super(songs, listener);
        this.type = type;
    }

    @Override
    protected String textOf(Song song) {
        // Filtering matches this text, so a query can hit the title or the artist; for example,
        // the query "ann" matches any song whose artist is "Ann".
        return song.getTitle() + "\n" + song.getArtist();
    }

    // song lists play the caller's whole list, so a tap gives the song's place in it
    @Override
    protected int clickedPosition(int position) {
        // Neither Song nor its base class overrides equals, so indexOf finds the same object by
        // identity. With the filter showing only songs 3 and 7 of the full list, tapping the
        // second row yields 7.
        return items.indexOf(shown.get(position));
    }

    @Override
    protected void remove(Song song, View view) {
        LocalSongStore store = new LocalSongStore(view.getContext());
        if (type.equals("fav")) {
            store.removeFavourite(song.getId());
        } else {
            store.removeDownload(song.getId());
            // Any type other than "fav" treats the url as a local file path and deletes that file.
            new File(song.getUrl()).delete();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.row_song;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Song song = shown.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(song.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_artist)).setText(song.getArtist());
        // Only the "fav" and "downloads" types show the remove button. The handlers are set on
        // every bind, so a recycled row acts on its current position.
        bindActions(holder, type.equals("fav") || type.equals("downloads"));
    }
}
