/*
 * Lets the user tick songs from one source and add them to a playlist. The "type" extra picks the
 * source: the phone's songs, all recent songs, or the songs of the playlist given as "play_id".
 * The titles fill a multiple-choice list in the same order as songs.
 */
package com.garrilin.mp3song;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.models.Song;

import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackState;

import java.util.ArrayList;

public class SelectSongActivity extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<Song> songs = new ArrayList<>();
    private ListView songList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);
        ((Toolbar) findViewById(R.id.toolbar_select_song)).setTitle(R.string.add_songs);
        String type = getIntent().getStringExtra("type");
        LocalSongStore songStore = new LocalSongStore(this);
        // type is compared with the localized string resources, so the caller must pass those same
        // texts.
        if (type.equals(getString(R.string.songs))) {
            songs.addAll(PlaybackState.phoneSongs);
        } else if (type.equals(getString(R.string.recent))) {
            // limited false means no limit, so all recent songs come, newest first.
            songs.addAll(songStore.loadRecentSongs(false, ""));
        } else {
            songs.addAll(songStore.loadPlaylistSongs(getIntent().getStringExtra("play_id")));
        }
        ArrayList<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        songList = findViewById(R.id.lv_select_song);
        songList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        // The empty message shows only when the chosen source has no songs.
        findViewById(R.id.tv_select_empty).setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.button_select_add).setOnClickListener(this);
    }

    // The add button adds the checked songs to playlist "pid"
    @Override
    public void onClick(View view) {
        LocalSongStore songStore = new LocalSongStore(this);
        SparseBooleanArray checked = songList.getCheckedItemPositions();
        // List positions match songs indices because the titles were built in the same order.
        for (int i = 0; i < songs.size(); i++) {
            if (checked.get(i)) {
                // A song already in the playlist is replaced rather than duplicated, and moves to
                // its end.
                songStore.addPlaylistSong(getIntent().getStringExtra("pid"), songs.get(i));
            }
        }
        finish();
    }
}
