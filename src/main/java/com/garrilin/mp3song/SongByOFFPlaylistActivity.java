/*
 * Opens the SongsFragment screen for a local playlist, reading its songs from LocalSongStore and
 * offering a menu action to add more.
 */
package com.garrilin.mp3song;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.models.PlaylistItem;
import app.models.Song;

import com.garrilin.utils.LocalSongStore;

import java.util.ArrayList;

// The songs of the local playlist given as "item"
public class SongByOFFPlaylistActivity extends SongByCatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaylistItem playlist = (PlaylistItem) getIntent().getSerializableExtra("item");
        // Overwrites id and name from the extras; the fragment, added by a deferred commit, reads
        // these values.
        id = playlist.getId();
        name = playlist.getName();
    }

    @Override
    protected ArrayList<Song> getLocalSongs() {
        // Read anew on every call, ordered by when each song was last added.
        return new LocalSongStore(this).loadPlaylistSongs(id);
    }

    @Override
    protected boolean isOnlineList() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, R.id.menu_add_songs, Menu.NONE, R.string.add_songs)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_songs) {
            // The playlist id goes along as "pid", so the picked songs land in this playlist.
            startActivity(new Intent(this, Add2OfflinePlaylistActivity.class).putExtra("pid", id));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
