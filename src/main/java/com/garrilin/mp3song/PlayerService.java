package com.garrilin.mp3song;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.widget.Toast;

import com.garrilin.utils.EventBusHelper;
import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackState;

import java.io.IOException;

import app.models.Album;
import app.models.Song;

public class PlayerService extends Service {

    public static MediaPlayer player;
    public static Song currentSong;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if ("action.ACTION_PLAY".equals(action)) {
            play();
        } else if ("action.ACTION_TOGGLE".equals(action)) {
            toggle();
        } else if ("action.ACTION_STOP".equals(action)) {
            stop();
        }
        return START_NOT_STICKY;
    }

    private void play() {
        if (PlaybackState.playlist == null || PlaybackState.playlist.isEmpty()) {
            return;
        }
        if (PlaybackState.playPosition < 0 || PlaybackState.playPosition >= PlaybackState.playlist.size()) {
            PlaybackState.playPosition = 0;
        }
        Song song = PlaybackState.playlist.get(PlaybackState.playPosition);
        try {
            if (player == null) {
                player = new MediaPlayer();
            }
            player.reset();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playNext();
                }
            });
            player.setDataSource(song.getUrl());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            Toast.makeText(getApplicationContext(), getString(R.string.err_cannot_play), Toast.LENGTH_SHORT).show();
            return;
        }
        currentSong = song;
        if (PlaybackState.isOnline) {
            new LocalSongStore(this).addRecent(song);
        }
        PlaybackState.isNewPlaylist = false;
        postChange();
    }

    private void playNext() {
        int next = PlaybackState.playPosition + 1;
        if (PlaybackState.playlist != null && next < PlaybackState.playlist.size()) {
            PlaybackState.playPosition = next;
            play();
        } else {
            // end of the list: stay stopped
            postChange();
        }
    }

    private void toggle() {
        if (player == null) {
            play();
            return;
        }
        try {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } catch (IllegalStateException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.err_cannot_play), Toast.LENGTH_SHORT).show();
        }
        postChange();
    }

    private void stop() {
        releasePlayer();
        stopSelf();
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            player.release();
            player = null;
        }
    }

    private void postChange() {
        Song song = currentSong;
        if (song != null) {
            EventBusHelper.getBus().postSticky(new Album(song.getId(), song.getTitle(), song.getImage()));
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
