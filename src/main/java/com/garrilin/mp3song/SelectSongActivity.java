package com.garrilin.mp3song;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.models.Song;

import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SelectSongActivity extends AppCompatActivity {

    private LocalSongStore songStore;
    private ArrayList<Song> songs;
    private ListView songList;
    private String playlistId = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);
        new PlaybackController(this).setupWindow(getWindow());

        playlistId = getIntent().getStringExtra("pid");
        String type = getIntent().getStringExtra("type");
        songStore = new LocalSongStore(this);

        Toolbar toolbar = findViewById(R.id.toolbar_select_song);
        toolbar.setTitle(getString(R.string.add_songs));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        songs = new ArrayList<>();
        if (getString(R.string.songs).equals(type)) {
            songs.addAll(PlaybackState.phoneSongs);
        } else if (getString(R.string.recent).equals(type)) {
            songs.addAll(songStore.loadRecentSongs(false, ""));
        } else if (getString(R.string.playlist).equals(type)) {
            songs.addAll(songStore.loadPlaylistSongs(getIntent().getStringExtra("play_id")));
        }

        ArrayList<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        songList = findViewById(R.id.lv_select_song);
        songList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        if (songs.size() == 0) {
            findViewById(R.id.tv_select_empty).setVisibility(View.VISIBLE);
        }

        Button addButton = findViewById(R.id.button_select_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCheckedSongs();
            }
        });
    }

    private void addCheckedSongs() {
        SparseBooleanArray checked = songList.getCheckedItemPositions();
        int added = 0;
        for (int i = 0; i < songs.size(); i++) {
            if (checked != null && checked.get(i)) {
                songStore.addPlaylistSong(playlistId, songs.get(i));
                added++;
            }
        }
        if (added == 0) {
            Toast.makeText(this, getString(R.string.select_songs_first), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getString(R.string.songs_added), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
