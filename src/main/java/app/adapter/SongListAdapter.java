/*
 * Song rows with an empty type: they get no remove button, and a tap reports the song's place in
 * the full list.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;

import app.adapters.FavoritesAdapter;
import app.listeners.ItemActionListener;
import app.models.Song;

public class SongListAdapter extends FavoritesAdapter {

    public SongListAdapter(Context context, ArrayList<Song> songs, ItemActionListener listener) {
        super(context, songs, listener, "");
    }
}
