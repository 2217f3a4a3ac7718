package com.garrilin.mp3song;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SongListAdapter;
import app.listener.HomeLoadCallback;
import app.listeners.ItemActionListener;
import app.listeners.PlayClickListener;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;
import app.task.HomeLoadTask;

import com.garrilin.utils.EndlessScrollListener;
import com.garrilin.utils.EventBusHelper;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SongByCatActivity extends AppCompatActivity {

    protected PlaybackController listHelper;
    protected Toolbar toolbar;
    protected RecyclerView songList;
    protected CircularProgressBar loadingBar;
    protected FrameLayout emptyView;
    protected SongListAdapter songAdapter;
    protected ArrayList<Song> songs;
    protected String type = "";
    protected String id = "";
    protected String name = "";
    protected String errorMessage = "";
    private int page = 1;
    private Boolean paged = false;
    private Boolean loading = false;
    private Boolean noMoreData = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_cat);
        readExtras();

        listHelper = new PlaybackController(this, new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String from) {
                playSongs(position);
            }
        });
        listHelper.setupWindow(getWindow());

        toolbar = findViewById(R.id.toolbar_song_by_cat);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        songs = new ArrayList<>();
        loadingBar = findViewById(R.id.pb_song_by_cat);
        emptyView = findViewById(R.id.fl_empty);
        songList = findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        songList.setLayoutManager(layoutManager);
        songList.setItemAnimator(new DefaultItemAnimator());
        songList.setHasFixedSize(true);
        songList.a(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int p, int totalItemsCount) {
                if (paged && !noMoreData && !loading) {
                    loading = true;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            loadPage();
                        }
                    });
                }
            }
        });

        loadSongs();
    }

    protected void readExtras() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
        id = intent.getStringExtra("id") == null ? "" : intent.getStringExtra("id");
        name = intent.getStringExtra("name") == null ? "" : intent.getStringExtra("name");
    }

    // Online songs are fetched from the backend and played as online
    protected boolean isOnlineList() {
        return true;
    }

    protected void loadSongs() {
        ArrayList<Song> given = (ArrayList<Song>) getIntent().getSerializableExtra("songs");
        if (given != null) {
            songs.clear();
            songs.addAll(given);
            showSongs();
        } else {
            paged = true;
            page = 1;
            noMoreData = false;
            loadPage();
        }
    }

    // The backend gives the songs a page at a time
    private void loadPage() {
        if (listHelper.isNetworkAvailable()) {
            HomeLoadTask loadTask = new HomeLoadTask(new HomeLoadCallback() {
                @Override
                public void onLoadStarted() {
                    if (songs.size() == 0) {
                        emptyView.setVisibility(View.GONE);
                        songList.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFinished(String result, ArrayList<Banner> banners, ArrayList<Album> albums,
                                           ArrayList<Artist> artists, ArrayList<Song> newSongs) {
                    if (!isFinishing()) {
                        if (result.equals("1")) {
                            if (newSongs.size() > 0) {
                                page = page + 1;
                                songs.addAll(newSongs);
                            } else {
                                noMoreData = true;
                            }
                            showSongs();
                        } else {
                            errorMessage = getString(R.string.err_server);
                            updateEmptyState();
                        }
                        loadingBar.setVisibility(View.GONE);
                        loading = false;
                    }
                }
            }, listHelper.getApiRequest("songs", page, id, apiType(type), "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            loading = true;
            loadTask.execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            loading = false;
            updateEmptyState();
        }
    }

    // The backend's name for a screen type
    private String apiType(String type) {
        if (type.equals(getString(R.string.categories))) {
            return "categories";
        } else if (type.equals(getString(R.string.albums))) {
            return "albums";
        } else if (type.equals(getString(R.string.artist))) {
            return "artist";
        } else if (type.equals(getString(R.string.playlist))) {
            return "playlist";
        } else if (type.equals(getString(R.string.banner))) {
            return "banner";
        }
        return type.toLowerCase();
    }

    protected void showSongs() {
        errorMessage = getString(R.string.err_no_songs_found);
        if (songAdapter == null) {
            songAdapter = new SongListAdapter(this, songs, new ItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    if (!isOnlineList() || listHelper.isNetworkAvailable()) {
                        listHelper.handleClick(position, type);
                    } else {
                        Toast.makeText(SongByCatActivity.this, getString(R.string.err_internet_not_conn),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDataChanged() {

                }
            });
            songList.setAdapter(songAdapter);
        } else {
            songAdapter.c();
        }
        updateEmptyState();
    }

    protected void playSongs(int position) {
        PlaybackState.isOnline = isOnlineList();
        PlaybackState.playlist.clear();
        PlaybackState.playlist.addAll(songs);
        PlaybackState.playlistType = type + id;
        PlaybackState.isNewPlaylist = true;
        PlaybackState.playPosition = position;
        Intent playIntent = new Intent(this, PlayerService.class);
        playIntent.setAction("action.ACTION_PLAY");
        startService(playIntent);
    }

    public void updateEmptyState() {
        if (songs.size() > 0) {
            songList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            songList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View rootView;
            if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                rootView = layoutInflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                rootView = layoutInflater.inflate(R.layout.layout_err_server, null);
            } else {
                rootView = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            }
            ((TextView) rootView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            rootView.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSongs();
                }
            });
            emptyView.addView(rootView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.getBus().register(this);
    }

    @Override
    protected void onStop() {
        EventBusHelper.getBus().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        if (songAdapter != null) {
            songAdapter.c();
        }
        EventBusHelper.getBus().removeStickyEvent(album);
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
}
