package com.garrilin.mp3song;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.models.PlaylistItem;

import com.garrilin.utils.LocalSongStore;

public class SongByOFFPlaylistActivity extends SongByCatActivity {

    private PlaylistItem playlist;
    private Boolean resumed = false;

    @Override
    protected void readExtras() {
        playlist = (PlaylistItem) getIntent().getSerializableExtra("item");
        type = getString(R.string.playlist);
        id = playlist.getId();
        name = playlist.getName();
    }

    @Override
    protected boolean isOnlineList() {
        return false;
    }

    @Override
    protected void loadSongs() {
        songs.clear();
        songs.addAll(new LocalSongStore(this).loadPlaylistSongs(id));
        showSongs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem addItem = menu.add(Menu.NONE, R.id.menu_add_songs, Menu.NONE, getString(R.string.add_songs));
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_songs) {
            Intent intent = new Intent(this, Add2OfflinePlaylistActivity.class);
            intent.putExtra("pid", id);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The list is already fresh on the first resume after onCreate
        if (resumed) {
            loadSongs();
        } else {
            resumed = true;
        }
        super.onResume();
    }
}
