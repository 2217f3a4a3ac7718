/*
 * Prepares and inspects the app under Robolectric, for the start run and for the tests. prepare
 * must run first: it starts the backend server if none is held, points PlaybackState at it, resets
 * the statics and player fields that outlive a single test, and fills the media store provider
 * with three phone songs. After that, idle, visibleTexts and screenshot let a caller settle the
 * main looper, read what is on screen and save it as a picture.
 */
package com.garrilin.mp3song;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilin.utils.EventBusHelper;
import com.garrilin.utils.PlaybackState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.media.MediaStoreProvider;

public class AppHarness {

    public static BackendServer server;

    public static void prepare() throws Exception {
        if (server == null) {
            // Started only once and kept in the static field; later calls reuse it and only
            // repoint serverUrl.
            server = BackendServer.start(0);
        }
        PlaybackState.serverUrl = server.baseUrl();
        PlaybackState.isLoggedIn = false;
        PlaybackState.currentUser = null;
        PlaybackState.playlist.clear();
        PlaybackState.playlistType = "";
        PlaybackState.playPosition = 0;
        PlaybackState.isNewPlaylist = false;
        PlaybackState.artists.clear();
        PlaybackState.phoneSongs.clear();
        PlaybackState.searchQuery = "";
        PlayerService.player = null;
        PlayerService.currentSong = null;
        // Sticky events left by an earlier test would otherwise be delivered to the screens of the
        // next one.
        EventBusHelper.getBus().removeAllStickyEvents();
        // AsyncTasks run their work at once; their results still arrive through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every media source reports a 1000 ms duration and prepares with no delay, so playback
        // can start on any path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Registered under the "media" authority, which is the MediaStore's, so the app's queries
        // for phone songs reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        String music = Environment.getExternalStorageDirectory() + "/Music/";
        MediaStoreProvider.songs.clear();
        MediaStoreProvider.songs.add(new String[]{"101", "Morning Walk", "Local Band", music + "101.mp3"});
        MediaStoreProvider.songs.add(new String[]{"102", "Evening Rain", "Local Band", music + "102.mp3"});
        MediaStoreProvider.songs.add(new String[]{"103", "City Lights", "Street Trio", music + "103.mp3"});
    }

    // Runs what is posted to the main looper, and what that posts in turn
    public static void idle() {
        // Five passes bound the chain, so work posted more than five rounds deep stays queued.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree. Texts come out in depth-first layout order, and
        // empty ones are left out.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
