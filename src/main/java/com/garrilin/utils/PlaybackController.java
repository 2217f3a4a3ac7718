/*
 * Gathers helpers that screens share: building a JSON request body from positional fields, posting
 * it to the server named in PlaybackState, checking connectivity, dialogs, window styling, button
 * backgrounds and a banner slot. getApiRequest produces the string that the static post sends, and
 * post needs no instance. clickLogin ends the session in two places, the static PlaybackState
 * flags and the stored flag in PreferenceStore, before it opens the login screen.
 */
package com.garrilin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garrilin.mp3song.LoginActivity;
import com.garrilin.mp3song.R;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import ads.AdBannerView;
import app.listeners.PlayClickListener;

public class PlaybackController {
    /**
     * Names matched by position to getApiRequest's first eleven string arguments: s1 becomes "id",
     * s3 becomes "search" and s11 becomes "password".
     */
    private static final String[] PARAM_NAMES = {"id", "type", "search", "name", "phone", "title",
            "message", "user_id", "token", "email", "password"};

    private Context context;
    private PlayClickListener listener;

    public PlaybackController(Context context) {
        this(context, null);
    }

    public PlaybackController(Context context, PlayClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline
        // here.
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Needs the listener from the two-argument constructor, because the one-argument form leaves
     * it null.
     */
    public void handleClick(int position, String type) {
        listener.onPlayClick(position, type);
    }

    public String getApiRequest(String method, int page, String s1, String s2, String s3, String s4,
                                String s5, String s6, String s7, String s8, String s9, String s10,
                                String s11, String s12, String s13, String s14, String s15, File file) {
        // Only s1 to s11 are read, each matched to PARAM_NAMES by index. For example, method
        // "search", page 2 and s3 "jazz" with the rest null give an object with only the method,
        // page and search keys. Null and empty strings are left out, but page is always included,
        // even when it is 0.
        String[] values = {s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11};
        HashMap<String, Object> json = new HashMap<>();
        json.put("method", method);
        json.put("page", page);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                json.put(PARAM_NAMES[i], values[i]);
            }
        }
        return new JSONObject(json).toString();
    }

    public static String post(String body) throws IOException {
        // serverUrl must end with a slash, because "api" is appended directly. An unreachable
        // server makes the write or the read throw IOException, which reaches the caller.
        URLConnection conn = new URL(PlaybackState.serverUrl + "api").openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request and blocks until the whole response body has
        // arrived.
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void clickLogin() {
        // Only the logged-in flag is cleared in storage. The saved email and password stay, so the
        // login screen can still be filled from them.
        PlaybackState.isLoggedIn = false;
        PlaybackState.currentUser = null;
        new PreferenceStore(context).setLoggedIn(false);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", "app");
        context.startActivity(intent);
    }

    public void setupWindow(Window window) {
        window.setStatusBarColor(context.getColor(R.color.colorPrimaryDark));
    }

    public void applyWindowFlags(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public Drawable createButtonBackground(int colour) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(colour);
        background.setCornerRadius(24);
        return background;
    }

    public void showBannerAd(LinearLayout layout) {
        // Adds the banner only to an empty layout, so repeated calls do not stack banners.
        if (layout.getChildCount() == 0) {
            layout.addView(new AdBannerView(context));
        }
    }
}
