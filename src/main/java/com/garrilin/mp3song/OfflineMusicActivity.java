package com.garrilin.mp3song;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.home.ArtistsFragment;
import app.home.PlaylistsFragment;

import com.garrilin.utils.PlaybackController;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OfflineMusicActivity extends AppCompatActivity {

    private Button artistsTab, playlistsTab;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_music);
        new PlaybackController(this).setupWindow(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_offline_music);
        toolbar.setTitle(getString(R.string.music_library));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        artistsTab = findViewById(R.id.button_tab_artists);
        playlistsTab = findViewById(R.id.button_tab_playlists);
        artistsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(0);
            }
        });
        playlistsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(1);
            }
        });
        showTab(0);
    }

    private void showTab(int position) {
        final Fragment fragment;
        String title;
        if (position == 0) {
            fragment = ArtistsFragment.newInstance(0);
            title = getString(R.string.artist);
        } else {
            fragment = PlaylistsFragment.newInstance(1);
            title = getString(R.string.playlist);
        }
        artistsTab.setEnabled(position != 0);
        playlistsTab.setEnabled(position != 1);
        FragmentTransaction transaction = h().a();
        transaction.b(R.id.fl_offline_music, fragment, title);
        transaction.a();
        // The shown tab gets j(true) after the commit, as a pager would give it
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fragment.j(true);
            }
        });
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
