package com.garrilin.mp3song;

import static com.garrilin.mp3song.AppHarness.idle;
import static com.garrilin.mp3song.R.id.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;
import com.garrilin.utils.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {
    static String E = "test@example.com", P = "secret123";
    ActivityController<MainActivity> c;
    MainActivity m;

    void drawer() { m.navigationView.setVisibility(0); idle(); }

    Activity nav(int id) {
        drawer(); m.onNavigationItemSelected(m.navigationView.getMenu().findItem(id));
        idle();
        return followStartedActivity(m);
    }

    Activity open() { m = (c = Robolectric.buildActivity(MainActivity.class).setup()).get(); return nav(nav_login); }

    TextView f(Activity a, int id) { return a.findViewById(id); }
    String toast() { return ShadowToast.getTextOfLatestToast(); }
    void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    void go(Activity a, String e, String p) {
        f(a, et_login_email).setText(e); f(a, et_login_password).setText(p); click(a, button_login);
    }

    Activity in() {
        Activity a = open();
        click(a, cb_rememberme); go(a, E, P);
        c.pause().resume();
        return a;
    }

    @Test // bad fields show errors, send nothing
    public void loginValidation() {
        Activity a = open();
        go(a, "", P);
        assertEquals("This field cannot be empty", f(a, et_login_email).getError());
        go(a, "x", P);
        assertEquals("This email address is invalid", f(a, et_login_email).getError());
        go(a, E, P + " ");
        assertEquals("The password cannot end with a space", f(a, et_login_password).getError());
        assertNull(toast());
    }

    @Test
    public void login() {
        go(open(), E, "x");
        assertEquals("Wrong email or password", toast());
        assertTrue(in().isFinishing() && PlaybackState.isLoggedIn);
        assertEquals("OK", toast());
        drawer();
        assertTrue(texts(m).contains("Logout") && texts(m).contains("Profile"));
        Activity a = launch(LoginActivity.class, null);
        assertEquals(E + P, f(a, et_login_email).getText() + "" + f(a, et_login_password).getText());
        click(a, button_skip);
        assertTrue(followStartedActivity(a) instanceof MainActivity);
    }

    @Test
    public void logout() {
        in();
        assertTrue(nav(nav_login) instanceof LoginActivity);
        assertFalse(PlaybackState.isLoggedIn || new PreferenceStore(app).isLoggedIn());
    }

    @Test
    public void register() {
        Activity a = open();
        click(a, tv_login_signup);
        Activity r = followStartedActivity(a);
        for (int i : new int[]{et_register_name, et_register_password, et_register_phone, et_register_email})
            f(r, i).setText(E);
        click(r, button_register);
        assertEquals("This email is already registered", toast());
        f(r, et_register_email).setText("a" + E);
        click(r, button_register);
        go(a, "a" + E, E);
        assertTrue(PlaybackState.isLoggedIn);
    }

    @Test
    public void forgotPassword() {
        Activity a = open();
        click(a, tv_forgotpass);
        a = followStartedActivity(a);
        click(a, button_forgot_send);
        assertEquals("Please enter your email", toast());
        f(a, et_forgot_email).setText(E);
        click(a, button_forgot_send);
        assertTrue(toast().endsWith(" sent to " + E));
    }

    @Test
    public void profile() {
        in();
        Activity p = nav(nav_profile);
        assertEquals("Test User" + E, f(p, tv_profile_name).getText() + "" + f(p, tv_profile_email).getText());
    }

    @Test
    public void suggestion() {
        open();
        Activity a = nav(nav_suggest);
        click(a, button_suggestion_send);
        assertNull(toast());
        f(a, et_suggestion_title).setText(E); f(a, et_suggestion_message).setText(P);
        click(a, button_suggestion_send);
        assertEquals("Thank you for your suggestion", toast());
    }

    @Test
    public void settings() {
        in();
        click(nav(nav_settings), cb_setting_rememberme);
        assertEquals("", f(launch(LoginActivity.class, null), et_login_email).getText() + "");
    }
}
