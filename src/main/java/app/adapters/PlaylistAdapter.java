/*
 * Lists playlists by name with a remove button on every row. Removing deletes the playlist from
 * the local song store; the base adapter then drops it from the list and notifies the listener.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.utils.LocalSongStore;

import java.util.ArrayList;

import app.listeners.ItemActionListener;
import app.models.PlaylistItem;

public class PlaylistAdapter extends FilterAdapter<PlaylistItem> {

    public PlaylistAdapter(Context context, ArrayList<PlaylistItem> playlists, ItemActionListener listener, boolean flag) {
        super(playlists, listener);
    }

    @Override
    protected String textOf(PlaylistItem item) {
        return item.getName();
    }

    @Override
    protected void remove(PlaylistItem item, View view) {
        // Runs before the base adapter removes the item, using the tapped view's context.
        new LocalSongStore(view.getContext()).deletePlaylist(item.getId());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every playlist row is removable, unlike song rows, whose button depends on their type.
        bindActions(holder, true);
    }
}
