/*
 * Wraps the app's private SharedPreferences file, which holds the saved login and two flags,
 * remember and logged_in, that are set independently. Writes use apply, so they reach memory at
 * once and disk later. The getters return "" or false when a key was never written.
 */
package com.garrilin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.home.items.UserInfo;

public class PreferenceStore {
    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("mp3song_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The login state itself is not written here; setLoggedIn is a separate call.
     */
    public void saveCredentials(UserInfo user, boolean remember, String password) {
        prefs.edit()
                .putString("name", user.getName())
                .putString("token", user.getToken())
                .putString("email", user.getEmail())
                .putString("password", password)
                .putBoolean("remember", remember)
                .apply();
    }

    public void setRememberMe(boolean remember) {
        prefs.edit().putBoolean("remember", remember).apply();
    }

    /**
     * Cleared on logout, while the credentials and the remember flag stay stored.
     */
    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("logged_in", loggedIn).apply();
    }

    public boolean isRememberMe() {
        return prefs.getBoolean("remember", false);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public String getSavedEmail() {
        return prefs.getString("email", "");
    }

    public String getSavedPassword() {
        return prefs.getString("password", "");
    }

    public String getSavedName() {
        return prefs.getString("name", "");
    }

    public String getSavedToken() {
        return prefs.getString("token", "");
    }
}
