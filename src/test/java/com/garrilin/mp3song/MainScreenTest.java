/*
 * Starts MainActivity under Robolectric and checks its top-level behaviour: a saved login with a
 * token the server rejects, an offline start and retry, the order in which back closes things,
 * playback through the mini player, and the mini player's favourite and download buttons. start
 * builds the activity through setup and then idles, so work posted during startup is done before
 * any check. Playback checks read the static PlayerService.player after runServices.
 */
package com.garrilin.mp3song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.home.items.UserInfo;

import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.PreferenceStore;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

public class MainScreenTest extends AppTestCase {

    /**
     * Kept per test so startOnlineAndPlay can drive the later lifecycle steps of the same
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppHarness.idle();
        main = controller.get();
    }

    private String title() {
        return main.getActionBar().getTitle().toString();
    }

    private String miniPlayerTitle() {
        return text(main.slidingPanel, R.id.tv_mini_title);
    }

    private RecyclerView trendingSongs() {
        return main.findViewById(R.id.rv_home_songs);
    }

    /**
     * Clicks each ImageButton child of the toolbar (the drawer toggle among them) and returns the
     * texts then visible in the navigation view.
     */
    private List<String> openDrawer() {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AppHarness.idle();
        return AppHarness.visibleTexts(main.navigationView);
    }

    // Back, then the player panel's slide runs to its end
    private void pressBack() {
        main.onBackPressed();
        // Under Robolectric this advances the simulated clock instead of blocking, so the slide's
        // time has passed when the panel computes its scroll.
        SystemClock.sleep(1000);
        main.slidingPanel.computeScroll();
        main.slidingPanel.computeScroll();
        AppHarness.idle();
    }

    // A saved login whose token the server does not know is dropped, with a dialog
    @Test
    public void startWithUnknownToken() {
        PreferenceStore prefs = new PreferenceStore(app);
        prefs.saveCredentials(new UserInfo("Someone", "unknown-token", "someone@example.com", ""), true, "password");
        prefs.setLoggedIn(true);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unauthorized access", shadowOf(dialog).getTitle().toString());
        assertEquals("Your session has expired, please log in again", shadowOf(dialog).getMessage().toString());
        // Both the stored login flag and the in-memory PlaybackState flag are cleared.
        assertFalse(prefs.isLoggedIn());
        assertFalse(PlaybackState.isLoggedIn);
    }

    @Test
    public void startOffline() {
        setConnected(false);
        start();
        assertFalse(PlaybackState.isOnline);
        // The drawer texts are compared in order, so an added or moved entry fails this check.
        assertEquals(List.of("Dashboard", "Downloads", "My Playlists", "Favourites", "Music Library", "Settings"), openDrawer());
        // The mini player already shows a song before anything is played.
        assertEquals("Morning Walk", miniPlayerTitle());
        assertTrue(texts(main).contains("No internet connection"));
        // Reconnect, then the retry button reloads the home screen: the message goes and trending
        // rows appear.
        setConnected(true);
        main.findViewById(R.id.btn_empty_try).performClick();
        AppHarness.idle();
        assertFalse(texts(main).contains("No internet connection"));
        assertTrue(trendingSongs().getChildCount() > 0);
    }

    // Back closes the drawer, then the player panel, then the screen, then asks before leaving
    @Test
    public void backOrder() {
        start();
        // Moving to Albums first gives back a screen to return from before the exit question.
        selectDrawerItem(main, R.id.nav_albums);
        openDrawer();
        main.slidingPanel.setPanelState(PanelState.EXPANDED);
        pressBack();
        // The first back only closes the drawer and leaves the panel expanded.
        assertFalse(main.navigationView.isShown());
        assertEquals(PanelState.EXPANDED, main.slidingPanel.getPanelState());
        pressBack();
        assertEquals(PanelState.COLLAPSED, main.slidingPanel.getPanelState());
        assertEquals("Albums", title());
        pressBack();
        assertTrue(trendingSongs().isShown());
        assertEquals("Home", title());
        main.onBackPressed();
        // Confirming the exit dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startOnlineAndPlay() {
        start();
        assertTrue(PlaybackState.isOnline);
        // Three songs are found on the phone at start.
        assertEquals(3, PlaybackState.phoneSongs.size());
        assertEquals("Home", title());
        // The first two titles are read from the rows, so the test does not fix the trending data.
        String firstTitle = text(trendingSongs().getChildAt(0), R.id.tv_title);
        String secondTitle = text(trendingSongs().getChildAt(1), R.id.tv_title);
        assertEquals(firstTitle, playRow(trendingSongs(), 0));
        assertEquals(firstTitle, miniPlayerTitle());
        View play = main.findViewById(R.id.iv_mini_play);
        // The first click pauses the song playRow started, and runServices lets the player service
        // act on it; the second click resumes it.
        play.performClick();
        runServices();
        assertFalse(PlayerService.player.isPlaying());
        play.performClick();
        runServices();
        // at its end the next song of the list plays
        shadowOf(PlayerService.player).invokeCompletionListener();
        AppHarness.idle();
        assertTrue(PlayerService.player.isPlaying());
        assertEquals(secondTitle, miniPlayerTitle());
        // leaving the app stops a paused player
        play.performClick();
        runServices();
        // Pause, stop and destroy run in that order, as when the app is left. runServices then
        // lets the service finish, so the static player is cleared.
        controller.pause().stop().destroy();
        runServices();
        assertNull(PlayerService.player);
    }

    @Test
    public void miniPlayerFavouriteAndDownload() {
        start();
        // The first song of the current playlist is the one the mini player's buttons act on.
        String songId = PlaybackState.playlist.get(0).getId();
        LocalSongStore songStore = new LocalSongStore(app);
        View favourite = main.findViewById(R.id.iv_mini_fav);
        // The favourite button toggles: the first click stores the song, the second removes it.
        favourite.performClick();
        assertTrue(songStore.isFavourite(songId));
        favourite.performClick();
        assertFalse(songStore.isFavourite(songId));
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        main.findViewById(R.id.iv_mini_download).performClick();
        AppHarness.idle();
        File download = new File(Environment.getExternalStorageDirectory(), "MP3 Songs/temp/" + songId + ".mp3");
        // A non-empty file shows the song's data was written, not just an empty file created.
        assertTrue(download.length() > 0);
        // The download is also recorded in the store, as its first entry.
        assertEquals(songId, songStore.loadDownloads().get(0).getId());
    }
}
