/*
 * Shows the songs of one item named by the "id" and "name" extras. The screen is a SongsFragment
 * that asks this activity for its title, id, local songs and online flag. Subclasses change where
 * the songs come from by setting id and name and by overriding getLocalSongs and isOnlineList.
 */
package com.garrilin.mp3song;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.home.SongListFragment;
import app.models.Song;

import java.util.ArrayList;

public class SongByCatActivity extends AppCompatActivity {

    protected String id;
    protected String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // commit runs later, so subclasses may still change id and name after super.onCreate, and
        // the fragment sees the new values.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SongsFragment(), null).commit();
    }

    // The songs shown without the server (a banner's "songs"), or null to ask the server for them
    protected ArrayList<Song> getLocalSongs() {
        return (ArrayList<Song>) getIntent().getSerializableExtra("songs");
    }

    protected boolean isOnlineList() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // The item's songs with its name as title
    public static class SongsFragment extends SongListFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            SongByCatActivity activity = (SongByCatActivity) getActivity();
            Toolbar toolbar = view.findViewById(R.id.toolbar_song_by_cat);
            // Turning the toolbar on and installing it as the action bar routes its up arrow to
            // the activity's onOptionsItemSelected.
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(activity.name);
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            return view;
        }

        // The server's type is the screen's type in lower case ("Albums": "albums")
        @Override
        protected String getRequest(int page) {
            // The "type" extra must be present; page is passed through unchanged.
            String type = getActivity().getIntent().getStringExtra("type").toLowerCase();
            return listHelper.getApiRequest("songs", page, ((SongByCatActivity) getActivity()).id, type, "", "", "", "", "", "", "", "", "", "", "", "", "", null);
        }

        @Override
        protected ArrayList<Song> getLocalSongs() {
            // Both hooks defer to the activity, so its subclasses decide the source.
            return ((SongByCatActivity) getActivity()).getLocalSongs();
        }

        @Override
        protected boolean isOnlineList() {
            return ((SongByCatActivity) getActivity()).isOnlineList();
        }
    }
}
