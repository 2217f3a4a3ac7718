package com.garrilin.mp3song;

import static com.garrilin.mp3song.AppHarness.*;
import static com.garrilin.mp3song.R.id.*;
import static com.garrilin.utils.PlaybackState.isOnline;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import app.models.Song;
import com.garrilin.utils.*;
import java.io.File;
import org.junit.*;

public class LocalLibraryTest extends AppTestCase {
	LocalSongStore st;

	@Before
	public void open() {
		st = new LocalSongStore(app);
	}

	MainActivity nav(int id) {
		var m = launchMain();
		m.onNavigationItemSelected(m.navigationView.getMenu().findItem(id));
		idle();
		return m;
	}

	String rows(RecyclerView r) {
		var t = new java.util.ArrayList<String>();
		for (int i = 0; i < r.getChildCount(); i++) t.add(visibleTexts(r.getChildAt(i)).get(0));
		return t.toString();
	}

	void find(Activity a, String q) {
		var v = (SearchView) shadowOf(a).getOptionsMenu().findItem(menu_search).getActionView();
		v.setIconified(false);
		v.setQuery(q, false);
		idle();
	}

	void del(RecyclerView r) {
		r.getChildAt(0).findViewById(iv_action).performClick();
	}

	String play(RecyclerView r, int i) {
		tapRow(r, i);
		runServices();
		return PlayerService.currentSong.getTitle();
	}

	Song s(String t) {
		return new Song(t, t, t, t, t);
	}

	@Test
	public void recent() {
		var m = launchMain();
		com.irfaan008.irbottomnavigation.SpaceNavigationView n = m.findViewById(space);
		n.a(3);
		idle();
		RecyclerView r = m.findViewById(rv_song_by_cat);
		for (int i = 0; i < 3; i++) play(r, i);
		PlaybackState.recentLimit = "2";
		n.a(1);
		idle();
		r = m.findViewById(rv_recent);
		assertEquals("[Quiet Fields, Open Prairie]", rows(r));
		find(m, "prairie");
		assertEquals("Open Prairie", play(r, 0));
	}

	@Test
	public void favourites() {
		assertTrue(texts(nav(nav_favourite)).contains("No data found"));
		for (String t : "One,Two,Three".split(",")) st.addFavourite(s(t));
		var m = nav(nav_favourite);
		RecyclerView r = m.findViewById(rv_song_by_cat);
		del(r);
		assertEquals("[Two, Three]", rows(r));
		find(m, "thr");
		assertEquals("Three", play(r, 0));
		assertTrue(isOnline);
	}

	@Test
	public void downloads() throws Exception {
		shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		File d = new File(android.os.Environment.getExternalStorageDirectory(), "MP3 Songs/temp"), f = new File(d, "12.mp3");
		d.mkdirs();
		f.createNewFile();
		new File(d, "11.mp3").createNewFile();
		for (String n : "1 11 12".split(" ")) st.addDownload(s(n));
		var m = nav(nav_downloads);
		RecyclerView r = m.findViewById(rv_song_by_cat);
		assertTrue(rows(r).matches("\\[1[12], 1[12]]"));
		find(m, "12");
		assertEquals("12", play(r, 0));
		assertFalse(isOnline);
		del(r);
		assertFalse(f.exists());
	}

	@Test
	public void myPlaylists() {
		var m = nav(nav_myplaylist);
		st.addPlaylist("Jazz", false);
		m.findViewById(button_add_myplaylist).performClick();
		var g = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		g.findViewById(button_addplay_add).performClick();
		((EditText) g.findViewById(et_dialog_addplay)).setText("Road");
		g.findViewById(button_addplay_add).performClick();
		RecyclerView r = m.findViewById(rv_myplaylist);
		assertEquals("[Jazz, Road]", rows(r));
		find(m, "ro");
		tapRow(r, 0);
		var c = org.robolectric.Robolectric.buildActivity(SongByOFFPlaylistActivity.class, shadowOf(m).getNextStartedActivity()).setup();
		var p = c.get();
		shadowOf(p).clickMenuItem(menu_add_songs);
		Activity a = followStartedActivity(p);
		a.findViewById(ll_recent).performClick();
		assertTrue(followStartedActivity(a) instanceof SelectSongActivity);
		a.findViewById(ll_local).performClick();
		a = followStartedActivity(a);
		shadowOf((ListView) a.findViewById(lv_select_song)).performItemClick(2);
		a.findViewById(button_select_add).performClick();
		c.pause().resume();
		assertEquals("[City Lights]", rows(p.findViewById(rv_song_by_cat)));
		del(r);
		find(m, "");
		del(r);
		assertTrue(texts(m).contains("No playlists found"));
	}

	@Test
	public void musicLibrary() {
		var o = followStartedActivity(nav(nav_music_library));
		RecyclerView r = o.findViewById(rv_cat);
		assertEquals("[Local Band, Street Trio]", rows(r));
		find(o, "trio");
		tapRow(r, 0);
		var a = followStartedActivity(o);
		r = a.findViewById(rv_song_by_cat);
		assertEquals("[City Lights]", rows(r));
		assertEquals("City Lights", play(r, 0));
		assertFalse(isOnline);
		st.addPlaylist("Road", false);
		o.findViewById(button_tab_playlists).performClick();
		idle();
		assertEquals("[Road]", rows(o.findViewById(rv_myplaylist)));
	}

	@Test
	public void storeRules() {
		for (String i : "1 2 3 2".split(" ")) st.addRecent(s(i));
		assertEquals("[2, 3]", st.loadRecentSongs(true, "2").stream().map(Song::getTitle).toList().toString());
		assertEquals(3, st.loadRecentSongs(false, "2").size());
		st.addFavourite(s("1"));
		assertTrue(st.isFavourite("1"));
		st.removeFavourite("1");
		assertFalse(st.isFavourite("1"));
		String p = st.addPlaylist("A", false).get(0).getId(), q = st.addPlaylist("B", false).get(1).getId();
		st.addPlaylistSong(p, s("1"));
		st.addPlaylistSong(q, s("2"));
		st.deletePlaylist(p);
		assertEquals(1, st.loadPlaylists(false).size());
		assertEquals(0, st.loadPlaylistSongs(p).size());
		assertEquals(1, st.loadPlaylistSongs(q).size());
	}
}
