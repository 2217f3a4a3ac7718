package com.garrilin.mp3song;

import static com.garrilin.mp3song.AppHarness.idle;
import static com.garrilin.mp3song.PlayerService.player;
import static com.garrilin.utils.PlaybackState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.*;
import android.view.*;
import android.widget.ImageButton;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilin.utils.*;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestCase {
  String W = "android.permission.WRITE_EXTERNAL_STORAGE";
  ActivityController<MainActivity> c;
  MainActivity a;

  void start() {
    c = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    a = c.get();
  }
  String t() { return "" + a.getActionBar().getTitle(); }
  String mini() { return text(a.slidingPanel, R.id.tv_mini_title); }
  RecyclerView songs() { return a.findViewById(R.id.rv_home_songs); }
  java.util.List<String> drawer() {
    ViewGroup bar = a.findViewById(R.id.toolbar);
    for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
    idle();
    return AppHarness.visibleTexts(a.navigationView);
  }
  void nav(String s) {
    ((ViewGroup) a.navigationView.getChildAt(0)).getChildAt(drawer().indexOf(s)).performClick();
    idle();
  }
  void back() {
    a.onBackPressed();
    SystemClock.sleep(1000);
    for (int i = 0; i < 2; i++) a.slidingPanel.computeScroll();
    idle();
  }

  @Test
  public void startOnlineAndUnknownToken() {
    start();
    assertTrue(isOnline && phoneSongs.size() == 3 && songs().getChildCount() > 0 && t().equals("Home"));
    var p = new PreferenceStore(app);
    p.saveCredentials(new app.home.items.UserInfo("X", "bad-token", "x@y.z", ""), true, "pw");
    p.setLoggedIn(true);
    start();
    var d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("Unauthorized access: Your session has expired, please log in again", d.getTitle() + ": " + d.getMessage());
    assertFalse(p.isLoggedIn() || isLoggedIn);
  }

  @Test
  public void startOffline() {
    var cm = app.getSystemService(ConnectivityManager.class);
    var net = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(null);
    start();
    assertFalse(isOnline);
    assertEquals("[Dashboard, Downloads, My Playlists, Favourites, Music Library, Settings]", "" + drawer());
    assertEquals("Morning Walk", mini());
    assertTrue(texts(a).contains("No internet connection"));
    shadowOf(cm).setActiveNetworkInfo(net);
    a.findViewById(R.id.btn_empty_try).performClick();
    idle();
    assertTrue(!texts(a).contains("No internet connection") && songs().getChildCount() > 0);
  }

  @Test
  public void drawerOpensScreens() {
    start();
    String o = "";
    for (String s : "All Songs,Albums,Artists,My Playlists,Playlists,Favourites,Dashboard,Downloads,Music Library,Suggest,Settings,Login,Profile".split(",")) {
      if (s.equals("Profile")) {
        isLoggedIn = true;
        c.pause().resume();
      }
      nav(s);
      var i = shadowOf(a).getNextStartedActivity();
      o += (i == null || i.getComponent() == null ? t() : i.getComponent().getShortClassName()) + " ";
    }
    assertEquals("All Songs Albums Artists My Playlists Playlists Favourites Home Home .OfflineMusicActivity "
        + ".SuggestionActivity .SettingActivity .LoginActivity .ProfileActivity ", o);
    shadowOf(app).grantPermissions(W);
    nav("Downloads");
    assertEquals("Downloads", t());
    nav("Logout");
    assertFalse(isLoggedIn);
  }

  @Test
  public void backOrder() {
    start();
    nav("Albums");
    drawer();
    a.slidingPanel.setPanelState(PanelState.EXPANDED);
    back();
    assertFalse(a.navigationView.isShown());
    assertEquals(PanelState.EXPANDED, a.slidingPanel.getPanelState());
    back();
    assertEquals(PanelState.COLLAPSED + "Albums", a.slidingPanel.getPanelState() + t());
    back();
    assertTrue(songs().isShown() && t().equals("Home"));
    for (int b = -2; b < 0; b++) {
      assertFalse(a.isFinishing());
      a.onBackPressed();
      ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
      idle();
    }
    assertTrue(a.isFinishing());
  }

  @Test
  public void trendingSongPlays() {
    start();
    View play = a.findViewById(R.id.iv_mini_play), row = songs().getChildAt(0);
    String t0 = text(row, R.id.tv_title), t1 = text(songs().getChildAt(1), R.id.tv_title);
    tapRow(songs(), 0);
    runServices();
    assertTrue(player.isPlaying());
    assertEquals(t0 + text(row, R.id.tv_artist), mini() + text(a.slidingPanel, R.id.tv_mini_artist));
    play.performClick();
    runServices();
    assertFalse(player.isPlaying());
    play.performClick();
    runServices();
    shadowOf(player).invokeCompletionListener();
    idle();
    assertTrue(player.isPlaying() && mini().equals(t1));
    var r = new LocalSongStore(app).loadRecentSongs(false, "15");
    assertEquals(t1 + t0, r.get(0).getTitle() + r.get(1).getTitle());
    play.performClick();
    runServices();
    c.pause().stop().destroy();
    assertEquals("action.ACTION_STOP", shadowOf(app).peekNextStartedService().getAction());
    runServices();
    assertNull(player);
  }

  @Test
  public void miniFavAndDownload() {
    start();
    var s = playlist.get(0);
    var id = s.getId();
    var db = new LocalSongStore(app);
    assertEquals(s.getTitle(), mini());
    var fav = a.findViewById(R.id.iv_mini_fav);
    fav.performClick();
    assertTrue(db.isFavourite(id));
    fav.performClick();
    assertFalse(db.isFavourite(id));
    shadowOf(app).grantPermissions(W);
    a.findViewById(R.id.iv_mini_download).performClick();
    idle();
    assertTrue(new java.io.File(Environment.getExternalStorageDirectory(), "MP3 Songs/temp/" + id + ".mp3").length() > 0);
    assertEquals(id, db.loadDownloads().get(0).getId());
  }
}
