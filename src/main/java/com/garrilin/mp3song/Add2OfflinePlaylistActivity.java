/*
 * Shows the locally stored playlists in a two-column grid and gives three ways to pick songs for
 * the playlist whose id arrived as the "pid" extra: all local songs, recent songs, or the songs of
 * one tapped playlist. Each way opens SelectSongActivity with that same "pid" and a "type" string
 * naming the source, and a playlist tap also sends the tapped playlist's id as "play_id". The
 * playlists list is shared with the adapter, so later resumes refill it in place and notify the
 * adapter. updateEmptyState then switches between the grid and an inflated no-data message.
 */
package com.garrilin.mp3song;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PlaylistAdapter;
import app.listeners.ItemActionListener;
import app.models.PlaylistItem;

import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackController;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Add2OfflinePlaylistActivity extends AppCompatActivity {
PlaybackController windowHelper;
    Toolbar toolbar;
    RecyclerView recyclerView;
    ArrayList<PlaylistItem> playlists;
    PlaylistAdapter adapter;
    LocalSongStore playlistStore;
    FrameLayout emptyContainer;
    LinearLayout localLayout,recentLayout;
    /**
     * Replaced in onCreate by the "pid" extra, which is null when the launching intent has none,
     * and passed on unchanged to every SelectSongActivity launch.
     */
    String playlistId ="";
    /**
     * Stays false until the first onResume, which only sets it, because onCreate has just loaded
     * the list.
     */
    Boolean resumed =false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the font settings it handles apply to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_2_off_playlist);
        playlistId = getIntent().getStringExtra("pid");

        playlistStore = new LocalSongStore(this);
        windowHelper =new PlaybackController(this);
        windowHelper.setupWindow(getWindow());
        windowHelper.applyWindowFlags(getWindow());

        toolbar=findViewById(R.id.toolbar_add_2_offplay);
        toolbar.setTitle(getString(R.string.add_songs));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        playlists =new ArrayList<>();
        // Uses the same loadPlaylists(false) call as onResume, so the first load and every later
        // reload fetch the same kind of set.
        playlists.addAll(playlistStore.loadPlaylists(false));
        emptyContainer= findViewById(R.id.fl_empty );
        localLayout= findViewById(R.id.ll_local);
        recentLayout = findViewById(R.id.ll_recent);
        recyclerView  = findViewById(R.id.rv_add_2_offplay);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        localLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Add2OfflinePlaylistActivity.this,SelectSongActivity.class);
                intent.putExtra("pid",playlistId);
                intent.putExtra("type",getString(R.string.songs));
                startActivity(intent);
            }
        });


        recentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Add2OfflinePlaylistActivity.this,SelectSongActivity.class);
                intent.putExtra("pid",playlistId);
                intent.putExtra("type",getString(R.string.recent));
                startActivity(intent);
            }
        });
        // The adapter gets this same list object, which is why onResume changes its contents in
        // place and never assigns a new list.
        adapter = new PlaylistAdapter(this, playlists,new ItemActionListener() {
            @Override
            public void onDataChanged() {}

            @Override
            public void onItemClick(int position) {
                Intent intent =new Intent(Add2OfflinePlaylistActivity.this,SelectSongActivity.class);
                intent.putExtra("pid",playlistId);
                intent.putExtra("type",getString(R.string.playlist));
                // The position indexes the list the adapter shows, so it maps straight to the
                // tapped playlist, e.g. position 3 sends the id of the fourth entry.
                intent.putExtra("play_id",playlists.get(position).getId());
                startActivity(intent);
            }
        },false);
        recyclerView.setAdapter(adapter);
        // Runs once the list is loaded, so a user with no playlists sees the message at once, not
        // an empty grid.
        updateEmptyState();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A non-empty list shows the grid and hides the message, and an empty one does the reverse.
     * This is called again after each reload, so the view matches the current count.
     */
    private void updateEmptyState() {
        if(playlists.size()>0){
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Clearing first keeps repeated calls with an empty list from stacking one message
            // view on another.
            emptyContainer.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_err_nodata, null);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_playlist_found));
            // The shared no-data layout has a retry button, which this screen hides.
            view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyContainer.addView(view);



        }

    }

    @Override
    protected void onResume() {
        // The list is already fresh on the first resume after onCreate
        if(resumed) {
            // Clearing and refilling the same list, then calling notifyDataSetChanged, picks up
            // playlists added, removed or renamed while another screen was open.
            playlists.clear();
            playlists.addAll(playlistStore.loadPlaylists(false));
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }else{
            resumed =true;
        }
        super.onResume();
    }
}
