/*
 * Walks the catalogue screens of MainActivity: the bottom bar, Home's lists and links, searching
 * and playing songs, the album, playlist and artist grids, categories, and the error and paging
 * behaviour. Screens inside MainActivity are fragments, checked through the last fragment the
 * manager holds and the action bar title. Screens that are separate activities are followed as
 * they are started. Content comes from the backend server and from the phone songs that the
 * harness sets up.
 */
package com.garrilin.mp3song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.models.Song;

import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackState;

import org.junit.Test;

import java.util.List;

public class CatalogueTest extends AppTestCase {

    private MainActivity main;

    private Fragment topFragment() {
        // The last entry of getFragments is taken as the screen on top.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private RecyclerView topList(int listId) {
        return topFragment().getView().findViewById(listId);
    }

    private List<String> topTexts() {
        return AppHarness.visibleTexts(topFragment().getView());
    }

    /**
     * Buttons are picked by their child index in the bottom bar: 0 opens Home, 2 the offline music
     * screen, 3 Categories and 4 a song list.
     */
    private void clickBottomButton(int index) {
        ((ViewGroup) main.findViewById(R.id.space)).getChildAt(index).performClick();
        AppHarness.idle();
    }

    private void assertScreen(String fragmentName, String title) {
        assertEquals(fragmentName, topFragment().getClass().getSimpleName());
        assertEquals(title, main.getActionBar().getTitle());
    }

    private Activity assertOpened(String title, String text) {
        Activity opened = followStartedActivity(main);
        assertEquals(title, opened.getActionBar().getTitle());
        assertTrue(texts(opened).contains(text));
        return opened;
    }

    // Opens Categories anew from the bottom bar and returns the message of its error view
    private String openCategories() {
        // Leaves for another tab first, so the Categories tap is not a repeat of the screen
        // already shown.
        clickBottomButton(4);
        clickBottomButton(3);
        return text(topFragment().getView(), R.id.tv_empty_msg);
    }

    private void scrollToEnd(RecyclerView list) {
        // 9999 pixels is far beyond the list's height, so one call reaches the end and starts any
        // page load that the end triggers.
        list.scrollBy(0, 9999);
        AppHarness.idle();
    }

    @Test
    public void bottomBar() {
        main = launchMain();
        clickBottomButton(3);
        assertScreen("CategoryListFragment", "Categories");
        clickBottomButton(0);
        assertScreen("HomeFragment", "Home");
        clickBottomButton(2);
        assertTrue(followStartedActivity(main) instanceof OfflineMusicActivity);
    }

    // Home shows its recent section from the third song played on
    @Test
    public void homeLists() {
        LocalSongStore songStore = new LocalSongStore(app);
        songStore.addRecent(new Song("1", "Golden Hour", "", "", ""));
        songStore.addRecent(new Song("2", "Paper Planes", "", "", ""));
        main = launchMain();
        // With only two songs played, the recent section stays hidden.
        assertFalse(topFragment().getView().findViewById(R.id.ll_recent).isShown());
        songStore.addRecent(new Song("3", "Iron Road", "", "", ""));
        // Launched again so that Home builds its lists with the third song in place.
        main = launchMain();
        assertTrue(texts(main).contains("Golden Hour"));
    }

    @Test
    public void homeLinks() {
        main = launchMain();
        View home = topFragment().getView();
        // Album row 1 opens City Echoes as a separate activity.
        tapRow(topList(R.id.rv_home_albums), 1);
        assertOpened("City Echoes", "Late Train Home");
        ((ViewGroup) home.findViewById(R.id.viewPager_home)).getChildAt(0).performClick();
        assertOpened("Late Night Jazz", "Harbor Lights");
        tapRow(topList(R.id.rv_home_artist), 1);
        assertScreen("ArtistDetailFragment", "Albums");
        home.findViewById(R.id.tv_home_artist_all).performClick();
        AppHarness.idle();
        assertScreen("ArtistListFragment", "Artists");
        home.findViewById(R.id.tv_home_albums_all).performClick();
        AppHarness.idle();
        assertScreen("AlbumListFragment", "Albums");
        home.findViewById(R.id.tv_home_songs_all).performClick();
        AppHarness.idle();
        assertScreen("SongListFragment", "All Songs");
        home.findViewById(R.id.tv_home_recent_all).performClick();
        AppHarness.idle();
        assertScreen("RecentFragment", "Recently Played");
        // a drawer item after the drill-down shows its screen alone; one back returns to the dashboard
        selectDrawerItem(main, R.id.nav_albums);
        assertScreen("AlbumListFragment", "Albums");
        main.onBackPressed();
        AppHarness.idle();
        // Seeing the bottom bar again shows that the dashboard is back.
        assertTrue(main.findViewById(R.id.space).isShown());
    }

    @Test
    public void songListsFilterAndPlay() {
        main = launchMain();
        // A submitted search on Home yields exactly the two texts listed.
        search(main, "blue night", true);
        assertEquals(List.of("Blue Night Walk", "Miles Harbor"), topTexts());
        selectDrawerItem(main, R.id.nav_allsongs);
        // Opening All Songs shows the full list again, with Golden Hour first, so the search does
        // not carry over.
        assertEquals("Golden Hour", topTexts().get(0));
        selectDrawerItem(main, R.id.nav_home);
        clickBottomButton(4);
        // Typed without submitting, the query filters the song list in place; row 1 of the
        // filtered list is then tapped and played.
        search(main, "night", false);
        assertEquals("Blue Night Walk", playRow(topList(R.id.rv_song_by_cat), 1));
    }

    @Test
    public void gridsOpenTheirItems() {
        main = launchMain();
        selectDrawerItem(main, R.id.nav_albums);
        // Row indexes count from the top of an unscrolled grid: the third album, the second
        // playlist and the first artist.
        tapRow(topList(R.id.rv_cat), 2);
        assertOpened("Rust and Rain", "Iron Road");
        selectDrawerItem(main, R.id.nav_playlist);
        tapRow(topList(R.id.rv_cat), 1);
        assertOpened("Calm Evening", "Quiet Fields");
        selectDrawerItem(main, R.id.nav_artist);
        tapRow(topList(R.id.rv_cat), 0);
        assertScreen("ArtistDetailFragment", "Nora Vale");
        // The artist screen lists exactly two album titles.
        assertEquals(List.of("Morning Light", "City Echoes"), topTexts());
    }

    @Test
    public void categoriesFilterOpenAndPlay() {
        main = launchMain();
        clickBottomButton(3);
        // Filtering the categories for "jazz" puts the Jazz category in row 0.
        search(main, "jazz", false);
        tapRow(topList(R.id.rv_cat), 0);
        Activity songs = assertOpened("Jazz", "Harbor Lights");
        // The opened category plays its first song through PlayerService.
        assertEquals("Harbor Lights", playRow(songs.findViewById(R.id.rv_song_by_cat), 0));
    }

    @Test
    public void errorViewsAndCategoryPaging() {
        String backendUrl = PlaybackState.serverUrl;
        // Nothing listens on port 1, so every request made while the screen starts fails.
        PlaybackState.serverUrl = "http://127.0.0.1:1/";
        main = launchMain();
        View home = topFragment().getView();
        // Home hides its progress bar and its content and shows only its error view.
        assertFalse(home.findViewById(R.id.pb_home).isShown());
        assertFalse(home.findViewById(R.id.ll_home).isShown());
        assertTrue(home.findViewById(R.id.fl_empty).isShown());
        assertEquals("Server error, please try again", openCategories());
        PlaybackState.serverUrl = backendUrl;
        // With the server back, the retry button loads the categories.
        topFragment().getView().findViewById(R.id.btn_empty_try).performClick();
        AppHarness.idle();
        RecyclerView list = topList(R.id.rv_cat);
        // ten categories and the footer, which does nothing on a tap
        assertEquals(11, list.getChildCount());
        // Index 10 is the footer, which is the eleventh child.
        tapRow(list, 10);
        assertNull(shadowOf(main).getNextStartedActivity());
        // a page asked for without a connection is asked for again once it is back
        setConnected(false);
        // Scrolled while offline, so the next page is not loaded yet.
        scrollToEnd(list);
        setConnected(true);
        scrollToEnd(list);
        // Ten categories, three more from the second page and the footer make 14 children.
        assertEquals(14, list.getChildCount());
        // the last page comes empty and the footer goes
        scrollToEnd(list);
        // 13 categories remain once the footer is removed.
        assertEquals(13, list.getChildCount());
        setConnected(false);
        // Opening Categories offline gives the connection message instead of the server error seen
        // earlier.
        assertEquals("No internet connection", openCategories());
    }
}
