package com.garrilin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.home.items.UserInfo;

public class PreferenceStore {
    private static final String PREFS_NAME = "mp3song_prefs";
    private static final String KEY_NAME = "name";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_REMEMBER = "remember";
    private static final String KEY_LOGGED_IN = "logged_in";

    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveCredentials(UserInfo user, boolean remember, String password) {
        prefs.edit()
                .putString(KEY_NAME, user.getName())
                .putString(KEY_TOKEN, user.getToken())
                .putString(KEY_EMAIL, user.getEmail())
                .putString(KEY_PASSWORD, password)
                .putBoolean(KEY_REMEMBER, remember)
                .apply();
    }

    public void setRememberMe(boolean remember) {
        prefs.edit().putBoolean(KEY_REMEMBER, remember).apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isRememberMe() {
        return prefs.getBoolean(KEY_REMEMBER, false);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public String getSavedEmail() {
        return prefs.getString(KEY_EMAIL, "");
    }

    public String getSavedPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public String getSavedName() {
        return prefs.getString(KEY_NAME, "");
    }

    public String getSavedToken() {
        return prefs.getString(KEY_TOKEN, "");
    }
}
