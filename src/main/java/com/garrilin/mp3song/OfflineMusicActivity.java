/*
 * Offline library screen with two tab buttons that swap an artists or a playlists fragment into
 * one container. The artists tab is shown first by calling the click handler directly.
 */
package com.garrilin.mp3song;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.home.ArtistsFragment;
import app.home.PlaylistsFragment;

public class OfflineMusicActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_music);
        Toolbar toolbar = findViewById(R.id.toolbar_offline_music);
        toolbar.setTitle(R.string.music_library);
        setSupportActionBar(toolbar);
        findViewById(R.id.button_tab_artists).setOnClickListener(this);
        findViewById(R.id.button_tab_playlists).setOnClickListener(this);
        onClick(findViewById(R.id.button_tab_artists));
    }

    @Override
    public void onClick(View tab) {
        final Fragment fragment;
        if (tab.getId() == R.id.button_tab_artists) {
            fragment = ArtistsFragment.newInstance(0);
        } else {
            // Any view other than the artists tab opens the playlists list.
            fragment = PlaylistsFragment.newInstance(1);
        }
        // replace drops the previous tab's fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_offline_music, fragment, null).commit();
        // commit only schedules the transaction, so the visibility hint is posted to run after the
        // fragment is attached.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                fragment.setUserVisibleHint(true);
            }
        });
    }
}
