package com.garrilin.mp3song;

import static com.garrilin.mp3song.AppHarness.*;
import static com.garrilin.utils.PlaybackState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import java.util.List;
import org.junit.Test;

public class CatalogueTest extends AppTestCase {
  MainActivity m;

  androidx.fragment.app.Fragment top() { var f = m.h().d(); return f.get(f.size() - 1); }
  List<String> tx() { return visibleTexts(top().getView()); }
  void tap(int id, int i) { tapRow(top().getView().findViewById(id), i); }
  void bar(int i) { ((ViewGroup) m.findViewById(R.id.space)).getChildAt(i).performClick(); idle(); }
  void nav(int id) { m.onNavigationItemSelected(m.navigationView.getMenu().findItem(id)); idle(); }
  String name() { return top().getClass().getSimpleName().replace("Fragment", ":"); }
  void is(String s) { assertEquals(s, name() + m.getActionBar().getTitle()); }

  void opened(String t, String s) {
    var a = followStartedActivity(m);
    assertEquals(t, a.getActionBar().getTitle());
    assertTrue(texts(a).contains(s));
  }

  void search(String q, boolean go) {
    var s = (android.widget.SearchView) shadowOf(m).getOptionsMenu().findItem(R.id.menu_search).getActionView();
    s.setIconified(false); s.setQuery(q, go); idle();
  }

  void played(String t) {
    assertEquals(t, playlist.get(playPosition).getTitle());
    assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
  }

  @Test
  public void bottomBar() {
    m = launchMain();
    String[] s = {"Recent:Recently Played", "CategoryList:Categories", "Latest:Latest", "Home:Home"};
    for (int i = 0; i < 4; i++) { bar("1340".charAt(i) - '0'); is(s[i]); }
    bar(2);
    assertTrue(followStartedActivity(m) instanceof OfflineMusicActivity);
  }

  @Test
  public void homeListsAndPlay() {
    for (var t : List.of("Golden Hour", "Paper Planes", "Iron Road")) {
      m = launchMain();
      new com.garrilin.utils.LocalSongStore(app).addRecent(new app.models.Song(t, t, "", "", ""));
    }
    assertFalse(top().getView().findViewById(R.id.ll_recent).isShown());
    m = launchMain();
    assertTrue(texts(m).containsAll(List.of("Late Night Jazz", "Island Morning", "Ada Quinn", "Neon Tides", "Golden Hour")));
    tap(R.id.rv_home_songs, 1);
    played("Open Prairie");
  }

  @Test
  public void homeLinks() {
    m = launchMain();
    var h = top().getView();
    tap(R.id.rv_home_albums, 1);
    opened("City Echoes", "Late Train Home");
    ((ViewGroup) h.findViewById(R.id.viewPager_home)).getChildAt(0).performClick();
    opened("Late Night Jazz", "Harbor Lights");
    tap(R.id.rv_home_artist, 1);
    is("ArtistDetail:Albums");
    assertEquals(List.of("Rust and Rain"), tx());
    String s = "";
    for (int id : new int[]{R.id.tv_home_artist_all, R.id.tv_home_albums_all, R.id.tv_home_songs_all, R.id.tv_home_recent_all}) {
      h.findViewById(id).performClick(); idle(); s += name();
    }
    assertEquals("ArtistList:AlbumList:SongList:Recent:", s);
  }

  @Test
  public void songListsFilterAndPlay() {
    m = launchMain();
    search("blue night", true);
    assertEquals(List.of("Blue Night Walk", "Miles Harbor"), tx());
    nav(R.id.nav_allsongs);
    assertEquals("Golden Hour", tx().get(0));
    nav(R.id.nav_home);
    bar(4);
    search("night", false);
    tap(R.id.rv_song_by_cat, 1);
    played("Blue Night Walk");
  }

  @Test
  public void gridsOpenTheirItems() {
    m = launchMain();
    nav(R.id.nav_albums);
    tap(R.id.rv_cat, 2);
    opened("Rust and Rain", "Iron Road");
    nav(R.id.nav_playlist);
    tap(R.id.rv_cat, 1);
    opened("Calm Evening", "Quiet Fields");
    nav(R.id.nav_artist);
    tap(R.id.rv_cat, 0);
    is("ArtistDetail:Nora Vale");
    assertEquals(List.of("Morning Light", "City Echoes"), tx());
  }

  @Test
  public void categoriesFilterAndOpen() {
    m = launchMain();
    bar(3);
    search("jazz", false);
    tap(R.id.rv_cat, 0);
    opened("Jazz", "Harbor Lights");
  }

  @Test
  public void categoryPagingAndErrorViews() throws Exception {
    var u = serverUrl;
    serverUrl = "http://127.0.0.1:1/";
    m = launchMain();
    java.util.function.Supplier<String> cat = () -> { bar(4); bar(3); return text(top().getView(), R.id.tv_empty_msg); };
    assertEquals("Server error, please try again", cat.get());
    serverUrl = u;
    top().getView().findViewById(R.id.btn_empty_try).performClick();
    ViewGroup r = top().getView().findViewById(R.id.rv_cat);
    for (int k : new int[]{11, 14, 14, 13}) {
      idle(); assertEquals(k, r.getChildCount()); r.scrollBy(0, 9999);
    }
    var s = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", x -> { x.sendResponseHeaders(200, 0);
      try (var o = x.getResponseBody()) { o.write("{status:1,code:1,message:''}".getBytes()); } });
    s.start();
    serverUrl = "http:/" + s.getAddress() + "/";
    assertEquals("No categories found", cat.get());
    s.stop(0);
    shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
    assertEquals("No internet connection", cat.get());
  }

  @Test
  public void songByCatPlays() {
    var a = launch(SongByCatActivity.class, new android.content.Intent(app, SongByCatActivity.class)
        .putExtra("type", "Categories").putExtra("id", "2"));
    tapRow(a.findViewById(R.id.rv_song_by_cat), 1);
    played("Rain on Tin");
  }
}
