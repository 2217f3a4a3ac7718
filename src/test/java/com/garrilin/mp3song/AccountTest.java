/*
 * Exercises the account screens end to end: login validation and errors, a remembered login that
 * survives a restart, logout, registration, password reset and suggestions. Each test starts from
 * MainActivity, reaches the other screens through the drawer or their links, and follows each
 * started activity by hand. Every click is followed by idling, so backend replies are shown before
 * the asserts. Toasts and field errors are the observed results.
 */
package com.garrilin.mp3song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {

    /**
     * Logging in with this pair succeeds as the user "Test User", and registering this email is
     * refused because it is already taken.
     */
    private static final String EMAIL = "test@example.com";
    private static final String PASSWORD = "secret123";

    /**
     * Kept so that logInRemembered can pause and resume the main screen after the login finishes.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    private Activity openFromDrawer(int itemId) {
        selectDrawerItem(main, itemId);
        return followStartedActivity(main);
    }

    private Activity openLogin() {
        // Builds a fresh main screen on each call, and main then refers to it.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        return openFromDrawer(R.id.nav_login);
    }

    private TextView field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHarness.idle();
    }

    private void logIn(Activity login, String email, String password) {
        field(login, R.id.et_login_email).setText(email);
        field(login, R.id.et_login_password).setText(password);
        click(login, R.id.button_login);
    }

    /**
     * Ticks remember-me before logging in, so later starts restore the login and a logout fills
     * the form.
     */
    private Activity logInRemembered() {
        Activity login = openLogin();
        click(login, R.id.cb_rememberme);
        logIn(login, EMAIL, PASSWORD);
        // Main is paused and resumed, as happens when the finished login screen uncovers it.
        mainController.pause().resume();
        return login;
    }

    // The app's process ends and the launcher starts it again
    private void restartApp() {
        // Only the in-memory statics are reset, as a new process would have them.
        // SharedPreferences stay, so the stored flags alone decide what the start restores.
        PlaybackState.isLoggedIn = false;
        PlaybackState.currentUser = null;
        main = launchMain();
    }

    private String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private boolean drawerShows(String text) {
        // Made visible first, because visibleTexts skips hidden views.
        main.navigationView.setVisibility(View.VISIBLE);
        AppHarness.idle();
        return texts(main).contains(text);
    }

    // Wrong fields show their errors and send nothing
    @Test
    public void loginValidation() {
        Activity login = openLogin();
        logIn(login, "", PASSWORD);
        assertEquals("This field cannot be empty", field(login, R.id.et_login_email).getError());
        logIn(login, "not-an-email", PASSWORD);
        assertEquals("This email address is invalid", field(login, R.id.et_login_email).getError());
        // A password with a trailing space is rejected on the screen itself.
        logIn(login, EMAIL, PASSWORD + " ");
        assertEquals("The password cannot end with a space", field(login, R.id.et_login_password).getError());
        assertNull(lastToast());
    }

    @Test
    public void loginProfileAndLogout() {
        String backendUrl = PlaybackState.serverUrl;
        // Nothing listens on port 1, so the connection fails and the screen reports a server
        // error.
        PlaybackState.serverUrl = "http://127.0.0.1:1/";
        Activity login = openLogin();
        logIn(login, EMAIL, PASSWORD);
        assertEquals("Server error, please try again", lastToast());
        PlaybackState.serverUrl = backendUrl;
        logIn(login, EMAIL, "wrong");
        assertEquals("Wrong email or password", lastToast());
        // A successful login finishes the login screen.
        assertTrue(logInRemembered().isFinishing());
        assertTrue(PlaybackState.isLoggedIn);
        assertEquals("OK", lastToast());
        Activity profile = openFromDrawer(R.id.nav_profile);
        assertEquals("Test User", field(profile, R.id.tv_profile_name).getText().toString());
        assertEquals(EMAIL, field(profile, R.id.tv_profile_email).getText().toString());
        // Logout opens the login screen, filled in as remembered
        login = openFromDrawer(R.id.nav_login);
        // Both the static and the stored logged-in flags are off again.
        assertFalse(PlaybackState.isLoggedIn);
        assertFalse(new PreferenceStore(app).isLoggedIn());
        assertEquals(EMAIL, field(login, R.id.et_login_email).getText().toString());
        assertEquals(PASSWORD, field(login, R.id.et_login_password).getText().toString());
        // Skipping the login leads back to MainActivity.
        click(login, R.id.button_skip);
        assertTrue(followStartedActivity(login) instanceof MainActivity);
    }

    // A start restores the login only while it is remembered
    @Test
    public void startRestoresRememberedLogin() {
        logInRemembered();
        // With remember set, the start reads the stored login back: the flag, the user name and
        // the drawer entry.
        restartApp();
        assertTrue(PlaybackState.isLoggedIn);
        assertEquals("Test User", PlaybackState.currentUser.getName());
        assertTrue(drawerShows("Logout"));
        // unticked in Settings, the login is neither filled in nor restored
        click(openFromDrawer(R.id.nav_settings), R.id.cb_setting_rememberme);
        Activity login = launch(LoginActivity.class, null);
        assertEquals("", field(login, R.id.et_login_email).getText().toString());
        // Once remember is unticked, the next start keeps the user logged out and the drawer
        // offers Login.
        restartApp();
        assertFalse(PlaybackState.isLoggedIn);
        assertTrue(drawerShows("Login"));
    }

    @Test
    public void register() {
        Activity login = openLogin();
        click(login, R.id.tv_login_signup);
        // The register screen is opened from the login screen, which stays alive for the later
        // logIn.
        Activity register = followStartedActivity(login);
        field(register, R.id.et_register_name).setText("New User");
        field(register, R.id.et_register_email).setText(EMAIL);
        field(register, R.id.et_register_password).setText("password1");
        field(register, R.id.et_register_phone).setText("5550101");
        click(register, R.id.button_register);
        // EMAIL already belongs to an account, so the first attempt is refused.
        assertEquals("This email is already registered", lastToast());
        field(register, R.id.et_register_email).setText("new@example.com");
        click(register, R.id.button_register);
        // The new account works at once from the login screen that was left open before
        // registering.
        logIn(login, "new@example.com", "password1");
        assertTrue(PlaybackState.isLoggedIn);
    }

    @Test
    public void forgotPassword() {
        Activity login = openLogin();
        click(login, R.id.tv_forgotpass);
        Activity forgot = followStartedActivity(login);
        click(forgot, R.id.button_forgot_send);
        // Sending with an empty email only shows a prompt.
        assertEquals("Please enter your email", lastToast());
        field(forgot, R.id.et_forgot_email).setText(EMAIL);
        click(forgot, R.id.button_forgot_send);
        assertEquals("A password reset mail was sent to " + EMAIL, lastToast());
    }

    @Test
    public void suggestion() {
        // Only builds the main screen, whose drawer opens the suggestion screen; the login screen
        // it opens is not used.
        openLogin();
        Activity suggestion = openFromDrawer(R.id.nav_suggest);
        click(suggestion, R.id.button_suggestion_send);
        // An empty title and message send nothing and show no toast.
        assertNull(lastToast());
        field(suggestion, R.id.et_suggestion_title).setText("More jazz");
        field(suggestion, R.id.et_suggestion_message).setText("Please add more jazz albums");
        click(suggestion, R.id.button_suggestion_send);
        assertEquals("Thank you for your suggestion", lastToast());
    }
}
