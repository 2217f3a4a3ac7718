/*
 * Shared base for screens that carry the navigation drawer, a sliding panel and a mini player bar.
 * The bar shows PlayerService's current song, or else the playlist entry at playPosition. It is
 * refreshed on creation and whenever a sticky Album event arrives between onStart and onStop. Its
 * buttons start or toggle PlayerService, flip the favourite flag in LocalSongStore, or copy the
 * song locally with DownloadTask once the subclass grants storage permission.
 */
package com.garrilin.mp3song;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garrilin.utils.ActivityHelper;
import com.garrilin.utils.EventBusHelper;
import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackState;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.models.Album;
import app.models.Song;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public NavigationView navigationView;
    public SlidingUpPanelLayout slidingPanel;
    public Dialog dialog;
    public ActivityHelper startupHelper;

    /**
     * Song shown in the mini player; while it is null, every mini player button is ignored.
     */
    Song miniSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Built for its side effect: the constructor locks the screen to portrait.
        startupHelper = new ActivityHelper(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_menu);
        // The menu icon opens the drawer from its start edge.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
            }
        });

        navigationView = findViewById(R.id.navigationView);
        navigationView.inflateMenu(R.menu.drawer_menu);
        slidingPanel = findViewById(R.id.sliding_layout);
        findViewById(R.id.iv_mini_play).setOnClickListener(this);
        findViewById(R.id.iv_mini_fav).setOnClickListener(this);
        findViewById(R.id.iv_mini_download).setOnClickListener(this);
        // Fills the mini player at once, since the bus only delivers events after registration in
        // onStart.
        onPlayerChange(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Greenrobot delivers the latest sticky Album event again on register, so a returning
        // screen catches up with changes made while it was stopped.
        EventBusHelper.getBus().register(this);
    }

    @Override
    protected void onStop() {
        EventBusHelper.getBus().unregister(this);
        super.onStop();
    }

    /**
     * The event's fields are not read; the song comes from the service or from PlaybackState. With
     * no current song, 3 playlist entries and playPosition 3, the index is out of range, so the
     * bar goes blank.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayerChange(Album event) {
        Song song = PlayerService.currentSong;
        if (song == null && PlaybackState.playPosition < PlaybackState.playlist.size()) {
            song = PlaybackState.playlist.get(PlaybackState.playPosition);
        }
        updateMiniPlayer(song, "player");
    }

    public void updateMiniPlayer(Song song, String from) {
        miniSong = song;
        ((TextView) findViewById(R.id.tv_mini_title)).setText(song == null ? "" : song.getTitle());
        ((TextView) findViewById(R.id.tv_mini_artist)).setText(song == null ? "" : song.getArtist());
        // The play icon follows the player's real state, not the song shown.
        boolean playing = PlayerService.player != null && PlayerService.player.isPlaying();
        ((ImageView) findViewById(R.id.iv_mini_play)).setImageResource(playing ? R.mipmap.ic_pause : R.mipmap.ic_play);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (miniSong == null) {
            return;
        } else if (id == R.id.iv_mini_play) {
            Intent intent = new Intent(this, PlayerService.class);
            // With no player yet, the service is asked to start the current playlist entry;
            // otherwise it pauses or resumes.
            intent.setAction(PlayerService.player == null ? "action.ACTION_PLAY" : "action.ACTION_TOGGLE");
            startService(intent);
        } else if (id == R.id.iv_mini_fav) {
            LocalSongStore store = new LocalSongStore(this);
            // Read before the change, so the toast reports what was just done: removed if it was a
            // favourite, added if not.
            boolean favourite = store.isFavourite(miniSong.getId());
            if (favourite) {
                store.removeFavourite(miniSong.getId());
            } else {
                store.addFavourite(miniSong);
            }
            Toast.makeText(this, favourite ? R.string.fav_removed : R.string.fav_added, Toast.LENGTH_SHORT).show();
        } else if (checkStoragePermission()) {
            new DownloadTask().execute(miniSong);
        }
    }

    public void setupOfflineViews() {
        int[] ids = {R.id.nav_allsongs, R.id.nav_albums, R.id.nav_artist, R.id.nav_playlist,
                R.id.nav_login, R.id.nav_profile, R.id.nav_suggest};
        for (int id : ids) {
            navigationView.getMenu().findItem(id).setVisible(false);
        }
    }

    /**
     * Switches playback to the phone's songs, starting from the first one, and refreshes the mini
     * player.
     */
    public void setupOfflineData() {
        PlaybackState.playlist.clear();
        PlaybackState.playlist.addAll(PlaybackState.phoneSongs);
        PlaybackState.playlistType = "offline";
        PlaybackState.playPosition = 0;
        onPlayerChange(null);
    }

    public abstract Boolean checkStoragePermission();

    class DownloadTask extends AsyncTask<Song, Void, Song> {
        @Override
        protected Song doInBackground(Song... songs) {
            Song song = songs[0];
            File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/temp");
            File target = new File(dir, song.getId() + ".mp3");
            String url = song.getUrl();
            // A song whose url already is the target file path is returned without copying.
            if (target.getAbsolutePath().equals(url)) {
                return song;
            }
            dir.mkdirs();
            // Urls starting with "http" are streamed with URL.openStream; anything else is read as
            // a local file path. Both streams close when the block ends.
            try (InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return song;
            } catch (IOException e) {
                // Null tells onPostExecute that the copy failed, so nothing is recorded.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Song song) {
            if (song != null) {
                // The stored song keeps its original url, not the path of the copy.
                new LocalSongStore(BaseActivity.this).addDownload(song);
                Toast.makeText(BaseActivity.this, R.string.download_done, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
