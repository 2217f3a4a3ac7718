package app.home.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.home.items.UserInfo;
import app.home.listeners.SessionCallback;

public class SessionCheckTask extends AsyncTask<String, String, String> {
    private SessionCallback listener;
    private PreferenceStore prefs;
    private PlaybackController controller;
    private String token;
    private String code = "1";
    private String message = "";

    public SessionCheckTask(Context context, SessionCallback listener) {
        this.listener = listener;
        this.prefs = new PreferenceStore(context);
        this.controller = new PlaybackController(context);
    }

    @Override
    protected void onPreExecute() {
        token = prefs.isLoggedIn() ? prefs.getSavedToken() : "";
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        if (token.isEmpty()) {
            return "1";
        }
        try {
            String body = controller.getApiRequest("check_session", 0, "", "", "", "", "", "", "", "",
                    token, "", "", "", "", "", "", null);
            JSONObject json = new JSONObject(PlaybackController.post(body));
            code = json.optString("code", "0");
            message = json.optString("message", "");
            return json.optString("status", "0");
        } catch (IOException | JSONException e) {
            code = "0";
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        if (!token.isEmpty() && status.equals("1")) {
            if (code.equals("1")) {
                PlaybackState.isLoggedIn = true;
                PlaybackState.currentUser = new UserInfo(prefs.getSavedName(), token, prefs.getSavedEmail(), "");
            } else if (code.equals("-1")) {
                PlaybackState.isLoggedIn = false;
                PlaybackState.currentUser = null;
                prefs.setLoggedIn(false);
            }
        }
        listener.onResult(status, code, message);
        super.onPostExecute(status);
    }
}
