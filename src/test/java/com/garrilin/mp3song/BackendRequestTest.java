package com.garrilin.mp3song;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.home.items.UserInfo;

import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BackendRequestTest extends AppTestCase {

    // With the server unreachable Home shows its error state and login toasts the server error.
    @Test
    public void stoppedServerShowsServerErrors() {
        PlaybackState.serverUrl = "http://127.0.0.1:1/";
        MainActivity main = launchMain();
        View home = main.h().a(main.getString(R.string.home)).getView();
        assertEquals(View.GONE, home.findViewById(R.id.pb_home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_home).getVisibility());
        LoginActivity login = launch(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.et_login_email)).setText("test@example.com");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("secret123");
        login.findViewById(R.id.button_login).performClick();
        AppHarness.idle();
        assertEquals(app.getString(R.string.err_server), ShadowToast.getTextOfLatestToast());
        assertFalse(PlaybackState.isLoggedIn);
    }

    // A two-word search from Home reaches the server as the words typed.
    @Test
    public void searchOfTwoWordsFindsThatSong() {
        MainActivity main = launchMain();
        SearchView s = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        s.setIconified(false);
        s.setQuery("night drive", true);
        AppHarness.idle();
        List<String> t = AppHarness.visibleTexts(main.h().a(main.getString(R.string.search)).getView());
        assertTrue(t.toString(), t.contains("Night Drive"));
        assertFalse(t.toString(), t.contains("Blue Night Walk"));
    }

    // A saved login with a known token is restored by the session check and the drawer offers Logout.
    @Test
    public void sessionCheckRestoresSavedLogin() {
        PreferenceStore p = new PreferenceStore(app);
        p.saveCredentials(new UserInfo("Test User", "token-test-user-1", "test@example.com", ""), true, "secret123");
        p.setLoggedIn(true);
        MainActivity main = launchMain();
        assertTrue(PlaybackState.isLoggedIn);
        assertEquals("Test User", PlaybackState.currentUser.getName());
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        AppHarness.idle();
        List<String> t = texts(main);
        assertTrue(t.toString(), t.contains(main.getString(R.string.logout)));
    }
}
