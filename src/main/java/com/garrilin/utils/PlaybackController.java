package com.garrilin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garrilin.mp3song.LoginActivity;
import com.garrilin.mp3song.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ads.AdBannerView;
import app.listeners.PlayClickListener;

public class PlaybackController {
    private static final String[] PARAM_NAMES = {"id", "type", "search", "name", "phone", "title",
            "message", "user_id", "token", "email", "password", "", "", "", ""};

    private Context context;
    private PlayClickListener listener;

    public PlaybackController(Context context) {
        this.context = context;
    }

    public PlaybackController(Context context, PlayClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void handleClick(int position, String type) {
        if (listener != null) {
            listener.onPlayClick(position, type);
        }
    }

    public String getApiRequest(String method, int page, String s1, String s2, String s3, String s4,
                                String s5, String s6, String s7, String s8, String s9, String s10,
                                String s11, String s12, String s13, String s14, String s15, File file) {
        String[] values = {s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15};
        JSONObject json = new JSONObject();
        try {
            json.put("method", method);
            json.put("page", page);
            for (int i = 0; i < values.length; i++) {
                if (!PARAM_NAMES[i].isEmpty() && values[i] != null && !values[i].isEmpty()) {
                    json.put(PARAM_NAMES[i], values[i]);
                }
            }
            if (file != null) {
                json.put("file", file.getPath());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String post(String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(PlaybackState.serverUrl + "api").openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json");
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            return new String(result.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void clickLogin() {
        if (PlaybackState.isLoggedIn) {
            PlaybackState.isLoggedIn = false;
            PlaybackState.currentUser = null;
            new PreferenceStore(context).setLoggedIn(false);
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", "app");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setupWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
    }

    public void applyWindowFlags(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public Drawable createButtonBackground(int colour) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(30 * context.getResources().getDisplayMetrics().density);
        drawable.setColor(colour);
        return drawable;
    }

    public void showBannerAd(LinearLayout layout) {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof AdBannerView) {
                return;
            }
        }
        layout.addView(new AdBannerView(context));
    }
}
