/*
 * Posts a request body to the server on a background thread and reports the outcome to a
 * ResponseListener on the main thread. The reply must be a JSON object; its "code", "message" and
 * "status" fields are read. Subclasses pull more data out through the read hook and may replace
 * the start and end callbacks. A network or JSON error yields status "0", and code and message
 * keep whatever they held before the error.
 */
package app.common.asynctask;

import android.os.AsyncTask;

import com.garrilin.utils.PlaybackController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.common.interfaces.ResponseListener;

public class RequestTask extends AsyncTask<String, String, String> {
    private ResponseListener listener;
    protected String body;
    /**
     * These defaults stay when the request fails before the fields are read.
     */
    protected String code = "0";
    protected String message = "";

    public RequestTask(ResponseListener listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // Runs off the main thread; an IOException from the post or a JSONException from
            // parsing falls through to the catch.
            JSONObject json = new JSONObject(PlaybackController.post(body));
            code = json.getString("code");
            message = json.getString("message");
            // read runs after code and message are set but before status is read. A reply without
            // "status" still fills them, and the result is "0".
            read(json);
            return json.getString("status");
        } catch (IOException | JSONException e) {
            return "0";
        }
    }

    protected void read(JSONObject json) throws JSONException {
    }

    /**
     * Returns the objects of the array under key. A missing key or a value that is not an array
     * gives an empty list, and an element that is not an object throws.
     */
    protected static ArrayList<JSONObject> list(JSONObject json, String key) throws JSONException {
        ArrayList<JSONObject> items = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onEnd(status, code, message);
    }
}
