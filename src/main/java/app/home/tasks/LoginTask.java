package app.home.tasks;

import android.os.AsyncTask;

import com.garrilin.utils.PlaybackController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.home.listeners.LoginCallback;

public class LoginTask extends AsyncTask<String, String, String> {
    private LoginCallback listener;
    private String body;
    private String code = "0";
    private String message = "";
    private String name = "";
    private String token = "";

    public LoginTask(LoginCallback listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = new JSONObject(PlaybackController.post(body));
            code = json.optString("code", "0");
            message = json.optString("message", "");
            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                name = user.optString("name");
                token = user.optString("token");
            }
            return json.optString("status", "0");
        } catch (IOException | JSONException e) {
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onResult(status, code, message, name, token);
        super.onPostExecute(status);
    }
}
