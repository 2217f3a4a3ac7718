/*
 * Started service that owns one MediaPlayer and the song it plays; both are static, so activities
 * read them directly. It plays PlaybackState.playlist at playPosition and moves to the next entry
 * when a track ends. After each change it posts a sticky Album event that refreshes mini players.
 */
package com.garrilin.mp3song;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.garrilin.utils.EventBusHelper;
import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackState;

import app.models.Album;
import app.models.Song;

public class PlayerService extends Service implements MediaPlayer.OnCompletionListener {

    public static MediaPlayer player;
    public static Song currentSong;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action.equals("action.ACTION_STOP")) {
            player.release();
            player = null;
            stopSelf();
        } else if (action.equals("action.ACTION_PLAY") || player == null) {
            play();
        } else {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            postChange();
        }
        // The system does not restart the service with a null intent if it kills it.
        return START_NOT_STICKY;
    }

    private void play() {
        Song song = PlaybackState.playlist.get(PlaybackState.playPosition);
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, Uri.parse(song.getUrl()));
        // create returns null when the source cannot be prepared; player then stays null,
        // currentSong keeps the previous song and no event is posted.
        if (player == null) {
            Toast.makeText(this, R.string.err_cannot_play, Toast.LENGTH_SHORT).show();
            return;
        }
        player.setOnCompletionListener(this);
        player.start();
        currentSong = song;
        if (PlaybackState.isOnline) {
            new LocalSongStore(this).addRecent(song);
        }
        postChange();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With 3 songs and position 2, 3 < 3 fails, so playback stops after the last track and
        // only the bar is refreshed.
        if (PlaybackState.playPosition + 1 < PlaybackState.playlist.size()) {
            PlaybackState.playPosition++;
            play();
        } else {
            postChange();
        }
    }

    private void postChange() {
        EventBusHelper.getBus().postSticky(new Album(currentSong.getId(), currentSong.getTitle(), currentSong.getImage()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
