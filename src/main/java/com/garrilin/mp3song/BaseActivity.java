package com.garrilin.mp3song;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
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
import java.net.HttpURLConnection;
import java.net.URL;

import app.models.Album;
import app.models.Song;

public class BaseActivity extends AppCompatActivity {

    public NavigationView navigationView;
    public SlidingUpPanelLayout slidingPanel;
    public Dialog dialog;
    public ActivityHelper startupHelper;
    protected DrawerLayout drawerLayout;
    protected Toolbar toolbar;

    TextView miniTitle;
    TextView miniArtist;
    ImageView miniPlay;
    ImageView miniFav;
    ImageView miniDownload;
    Song miniSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        startupHelper = new ActivityHelper(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar.setNavigationIcon(R.mipmap.ic_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        if (navigationView.getMenu().size() == 0) {
            navigationView.inflateMenu(R.menu.drawer_menu);
        }
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        miniTitle = (TextView) findViewById(R.id.tv_mini_title);
        miniArtist = (TextView) findViewById(R.id.tv_mini_artist);
        miniPlay = (ImageView) findViewById(R.id.iv_mini_play);
        miniFav = (ImageView) findViewById(R.id.iv_mini_fav);
        miniDownload = (ImageView) findViewById(R.id.iv_mini_download);

        miniPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPlay();
            }
        });
        miniFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFavourite();
            }
        });
        miniDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDownload();
            }
        });

        if (PlayerService.currentSong != null) {
            updateMiniPlayer(PlayerService.currentSong, "player");
        } else if (PlaybackState.playlist != null && PlaybackState.playlist.size() > 0) {
            updateMiniPlayer(PlaybackState.playlist.get(0), "base");
        } else {
            updateMiniPlayer(null, "base");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.getBus().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBusHelper.getBus().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayerChange(Album event) {
        Song song = PlayerService.currentSong;
        if (song == null && PlaybackState.playlist != null && PlaybackState.playPosition >= 0
                && PlaybackState.playPosition < PlaybackState.playlist.size()) {
            song = PlaybackState.playlist.get(PlaybackState.playPosition);
        }
        updateMiniPlayer(song, "player");
    }

    public void updateMiniPlayer(Song song, String from) {
        miniSong = song;
        if (song == null) {
            miniTitle.setText("");
            miniArtist.setText("");
        } else {
            miniTitle.setText(song.getTitle());
            miniArtist.setText(song.getArtist());
            miniFav.setAlpha(new LocalSongStore(this).isFavourite(song.getId()) ? 1f : 0.5f);
        }
        boolean playing = false;
        try {
            playing = PlayerService.player != null && PlayerService.player.isPlaying();
        } catch (IllegalStateException e) {
            // player in error state
        }
        miniPlay.setImageResource(playing ? R.mipmap.ic_pause : R.mipmap.ic_play);
    }

    private void clickPlay() {
        Intent intent = new Intent(this, PlayerService.class);
        if (PlayerService.player == null) {
            if (PlaybackState.playlist == null || PlaybackState.playlist.isEmpty()) {
                Toast.makeText(this, getString(R.string.no_song_selected), Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setAction("action.ACTION_PLAY");
        } else {
            intent.setAction("action.ACTION_TOGGLE");
        }
        startService(intent);
    }

    private void clickFavourite() {
        if (miniSong == null) {
            Toast.makeText(this, getString(R.string.no_song_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        LocalSongStore store = new LocalSongStore(this);
        if (store.isFavourite(miniSong.getId())) {
            store.removeFavourite(miniSong.getId());
            miniFav.setAlpha(0.5f);
            Toast.makeText(this, getString(R.string.fav_removed), Toast.LENGTH_SHORT).show();
        } else {
            store.addFavourite(miniSong);
            miniFav.setAlpha(1f);
            Toast.makeText(this, getString(R.string.fav_added), Toast.LENGTH_SHORT).show();
        }
    }

    private void clickDownload() {
        if (miniSong == null) {
            Toast.makeText(this, getString(R.string.no_song_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkStoragePermission()) {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + getString(R.string.app_name) + File.separator + "temp");
            Toast.makeText(this, getString(R.string.download_started), Toast.LENGTH_SHORT).show();
            new DownloadTask(miniSong, dir).execute();
        }
    }

    public void setupOfflineViews() {
        Menu menu = navigationView.getMenu();
        int[] ids = {R.id.nav_allsongs, R.id.nav_albums, R.id.nav_artist, R.id.nav_playlist,
                R.id.nav_login, R.id.nav_profile, R.id.nav_suggest};
        for (int id : ids) {
            if (menu.findItem(id) != null) {
                menu.findItem(id).setVisible(false);
            }
        }
    }

    public void setupOfflineData() {
        PlaybackState.playlist.clear();
        PlaybackState.playlist.addAll(PlaybackState.phoneSongs);
        PlaybackState.playlistType = "offline";
        PlaybackState.playPosition = 0;
        PlaybackState.isNewPlaylist = true;
        PlaybackState.isOnline = false;
        if (PlaybackState.playlist.size() > 0) {
            updateMiniPlayer(PlaybackState.playlist.get(0), "offline");
        }
    }

    public Boolean checkStoragePermission() {
        if (b.g.h.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            return false;
        }
        return true;
    }

    class DownloadTask extends AsyncTask<Void, Void, Boolean> {
        private final Song song;
        private final File dir;

        DownloadTask(Song song, File dir) {
            this.song = song;
            this.dir = dir;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String url = song.getUrl();
            if (url == null || url.isEmpty()) {
                return false;
            }
            File target = new File(dir, song.getId() + ".mp3");
            InputStream in = null;
            OutputStream out = null;
            HttpURLConnection connection = null;
            try {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return false;
                    }
                    in = connection.getInputStream();
                } else {
                    File source = new File(url);
                    if (source.getCanonicalPath().equals(target.getCanonicalPath())) {
                        return true;
                    }
                    in = new FileInputStream(source);
                }
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return true;
            } catch (IOException e) {
                if (out != null) {
                    target.delete();
                }
                return false;
            } finally {
                close(in);
                close(out);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void close(java.io.Closeable stream) {
            try {
                if (stream != null) stream.close();
            } catch (IOException e) {
                // ignore
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                new LocalSongStore(BaseActivity.this).addDownload(song);
                Toast.makeText(BaseActivity.this, getString(R.string.download_done), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BaseActivity.this, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
