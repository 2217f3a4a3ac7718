/*
 * Posts a login request and reports the user's name and token from the reply to a LoginCallback.
 */
package app.home.tasks;

import org.json.JSONObject;

import app.common.asynctask.RequestTask;
import app.home.listeners.LoginCallback;

public class LoginTask extends RequestTask {
    private LoginCallback listener;
    private String name = "";
    private String token = "";

    public LoginTask(LoginCallback listener, String body) {
        // The base listener stays null; both callbacks are overridden below, so it is never used.
        super(null, body);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void read(JSONObject json) {
        // With no "user" object or missing fields, name and token stay empty strings.
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            name = user.optString("name");
            token = user.optString("token");
        }
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onResult(status, code, message, name, token);
    }
}
