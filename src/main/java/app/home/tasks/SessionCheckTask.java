/*
 * Asks the server whether the saved session is still valid and updates the shared login state. The
 * token goes out only when the user is logged in and chose to be remembered; otherwise an empty
 * token is sent. Code "1" with a token logs the user in from saved details, "-1" logs them out and
 * clears the saved flag, and any other code changes nothing.
 */
package app.home.tasks;

import android.content.Context;

import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.PreferenceStore;

import app.common.asynctask.RequestTask;
import app.home.items.UserInfo;
import app.home.listeners.SessionCallback;

public class SessionCheckTask extends RequestTask {
    private SessionCallback listener;
    private PreferenceStore prefs;
    private String token;

    public SessionCheckTask(Context context, SessionCallback listener) {
        super(null, "");
        this.listener = listener;
        prefs = new PreferenceStore(context);
        token = prefs.isLoggedIn() && prefs.isRememberMe() ? prefs.getSavedToken() : "";
        // The body is built after super because it needs the context and token; the base task
        // posts this body field.
        body = new PlaybackController(context).getApiRequest("check_session", 0, "", "", "", "", "", "", "", "",
                token, "", "", "", "", "", "", null);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onPostExecute(String status) {
        // A failed request leaves code "0", which falls through both branches and keeps the
        // current login state.
        if (code.equals("1") && !token.isEmpty()) {
            PlaybackState.isLoggedIn = true;
            // Name and email come from preferences, not from the reply, and the phone is left
            // empty.
            PlaybackState.currentUser = new UserInfo(prefs.getSavedName(), token, prefs.getSavedEmail(), "");
        } else if (code.equals("-1")) {
            PlaybackState.isLoggedIn = false;
            PlaybackState.currentUser = null;
            prefs.setLoggedIn(false);
        }
        // The listener is always called, after the shared state has been updated.
        listener.onResult(status, code, message);
    }
}
