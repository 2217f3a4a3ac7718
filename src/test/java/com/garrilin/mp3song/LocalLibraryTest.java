/*
 * Drives the app's local library screens (recently played, favourites, downloads, user playlists
 * and the music library) and checks which rows each shows, which song a tap plays and what a
 * removal does to the stored data. Each test reaches its screen through the drawer or the bottom
 * navigation. It seeds data through a LocalSongStore made fresh before each test, and calls
 * AppHarness.idle after actions that change a list so the rows are rebuilt before they are read.
 * Titles such as "Quiet Fields" and "City Lights" come from the app's song data, which these tests
 * take as given.
 */
package com.garrilin.mp3song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.Song;

import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackState;
import com.irfaan008.irbottomnavigation.SpaceNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class LocalLibraryTest extends AppTestCase {

    /**
     * Recreated before each test on the app context; what it writes is what the screens read, as
     * the favourites and download checks show.
     */
    private LocalSongStore songStore;

    @Before
    public void openStore() {
        songStore = new LocalSongStore(app);
    }

    /**
     * Launches the main screen and picks a drawer entry, returning the activity so the caller can
     * find the opened list in it.
     */
    private MainActivity openFromDrawer(int itemId) {
        MainActivity main = launchMain();
        selectDrawerItem(main, itemId);
        return main;
    }

    /**
     * On these screens the first row's action icon removes that row. The idle lets the list
     * rebuild before the next check.
     */
    private void removeFirstRow(RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.iv_action).performClick();
        AppHarness.idle();
    }

    /**
     * Every field is the title, so the title also serves as the id: isFavourite("One") and the
     * file name 11.mp3 rely on that.
     */
    private Song song(String title) {
        return new Song(title, title, title, title, title);
    }

    @Test
    public void recent() {
        MainActivity main = launchMain();
        SpaceNavigationView navigation = main.findViewById(R.id.space);
        navigation.changeCurrentItem(3);
        AppHarness.idle();
        RecyclerView latest = main.findViewById(R.id.rv_song_by_cat);
        for (int i = 0; i < 3; i++) {
            playRow(latest, i);
        }
        // The limit is a string, and it is set after the three plays, so it trims what the recent
        // screen shows to the last two played, newest first.
        PlaybackState.recentLimit = "2";
        navigation.changeCurrentItem(1);
        AppHarness.idle();
        RecyclerView list = main.findViewById(R.id.rv_recent);
        assertEquals(List.of("Quiet Fields", "Open Prairie"), rowTitles(list));
        assertEquals("Open Prairie", playRow(list, 1));
        // Switching away and back reloads the recent screen, so the row just played, Open Prairie,
        // moves to the top.
        navigation.changeCurrentItem(0);
        navigation.changeCurrentItem(1);
        AppHarness.idle();
        list = main.findViewById(R.id.rv_recent);
        assertEquals(List.of("Open Prairie", "Quiet Fields"), rowTitles(list));
        // the filtered row plays from the list now shown, not from the queue of the last tap
        search(main, "fields", false);
        assertEquals("Quiet Fields", playRow(list, 0));
    }

    @Test
    public void favourites() {
        // With nothing saved, the favourites screen shows its empty message.
        assertTrue(texts(openFromDrawer(R.id.nav_favourite)).contains("No data found"));
        songStore.addFavourite(song("One"));
        songStore.addFavourite(song("Two"));
        songStore.addFavourite(song("Three"));
        // The screen is opened again after seeding so it loads the three favourites, in the order
        // they were added.
        MainActivity main = openFromDrawer(R.id.nav_favourite);
        RecyclerView list = main.findViewById(R.id.rv_song_by_cat);
        assertEquals("One", playRow(list, 0));
        removeFirstRow(list);
        assertEquals(List.of("Two", "Three"), rowTitles(list));
        // Removing the row also deletes the favourite from the store, not only from the list.
        assertFalse(songStore.isFavourite("One"));
        search(main, "thr", false);
        assertEquals("Three", playRow(list, 0));
        // Favourites play with isOnline true, unlike downloads and library songs.
        assertTrue(PlaybackState.isOnline);
    }

    @Test
    public void downloads() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        File folder = new File(Environment.getExternalStorageDirectory(), "MP3 Songs/temp");
        folder.mkdirs();
        // Only 11 and 12 get files in the folder; song 1 is stored as a download with no file.
        new File(folder, "11.mp3").createNewFile();
        new File(folder, "12.mp3").createNewFile();
        songStore.addDownload(song("1"));
        songStore.addDownload(song("11"));
        songStore.addDownload(song("12"));
        RecyclerView list = openFromDrawer(R.id.nav_downloads).findViewById(R.id.rv_song_by_cat);
        // song 1 has no file of its own: 11.mp3 is not taken for it
        List<String> titles = rowTitles(list);
        // Row order is not fixed, so the check is only that exactly the two songs with files are
        // listed.
        assertEquals(2, titles.size());
        assertTrue(titles.containsAll(List.of("11", "12")));
        assertEquals(titles.get(0), playRow(list, 0));
        assertFalse(PlaybackState.isOnline);
        removeFirstRow(list);
        // Removing a download also deletes its mp3 file from the folder.
        assertFalse(new File(folder, titles.get(0) + ".mp3").exists());
        assertEquals(titles.get(1), playRow(list, 0));
    }

    @Test
    public void myPlaylists() {
        MainActivity main = openFromDrawer(R.id.nav_myplaylist);
        // Stored after the screen is already open, yet listed once the dialog adds Road, so adding
        // reloads the whole list from the store.
        songStore.addPlaylist("Jazz", false);
        main.findViewById(R.id.button_add_myplaylist).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // an empty name adds nothing
        dialog.findViewById(R.id.button_addplay_add).performClick();
        ((EditText) dialog.findViewById(R.id.et_dialog_addplay)).setText("Road");
        dialog.findViewById(R.id.button_addplay_add).performClick();
        RecyclerView list = main.findViewById(R.id.rv_myplaylist);
        assertEquals(List.of("Jazz", "Road"), rowTitles(list));
        // Filtering to "ro" leaves Road as row 0, so the tap opens Road's songs.
        search(main, "ro", false);
        tapRow(list, 0);
        // Builds the playlist screen from the intent the tap started, so it opens on Road.
        ActivityController<SongByOFFPlaylistActivity> controller = Robolectric.buildActivity(
                SongByOFFPlaylistActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SongByOFFPlaylistActivity playlist = controller.get();
        // Menu, then the local source, then the third entry of the picker (City Lights), then Add.
        shadowOf(playlist).clickMenuItem(R.id.menu_add_songs);
        Activity addSongs = followStartedActivity(playlist);
        addSongs.findViewById(R.id.ll_local).performClick();
        Activity select = followStartedActivity(addSongs);
        shadowOf((ListView) select.findViewById(R.id.lv_select_song)).performItemClick(2);
        select.findViewById(R.id.button_select_add).performClick();
        // Pausing and resuming makes the playlist screen reload, so the song just added shows.
        controller.pause().resume();
        assertEquals(List.of("City Lights"), rowTitles(playlist.findViewById(R.id.rv_song_by_cat)));
        // Removes Road from the filtered list, then clears the filter so Jazz becomes row 0 and
        // removes it too, which leaves no playlists.
        removeFirstRow(list);
        search(main, "", false);
        removeFirstRow(list);
        assertTrue(texts(main).contains("No playlists found"));
    }

    @Test
    public void musicLibrary() {
        // The drawer entry starts a separate library activity, which is followed here.
        Activity library = followStartedActivity(openFromDrawer(R.id.nav_music_library));
        RecyclerView artists = library.findViewById(R.id.rv_cat);
        assertEquals(List.of("Local Band", "Street Trio"), rowTitles(artists));
        // Filtering to "trio" leaves Street Trio as row 0, and tapping it starts a further
        // activity with that artist's songs.
        search(library, "trio", false);
        tapRow(artists, 0);
        RecyclerView songs = followStartedActivity(library).findViewById(R.id.rv_song_by_cat);
        assertEquals(List.of("City Lights"), rowTitles(songs));
        assertEquals("City Lights", playRow(songs, 0));
        assertFalse(PlaybackState.isOnline);
        // Stored while the library is open, the playlist still shows once the playlists tab is
        // chosen.
        songStore.addPlaylist("Road", false);
        library.findViewById(R.id.button_tab_playlists).performClick();
        AppHarness.idle();
        assertEquals(List.of("Road"), rowTitles(library.findViewById(R.id.rv_myplaylist)));
    }
}
