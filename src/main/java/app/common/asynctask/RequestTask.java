package app.common.asynctask;

import android.os.AsyncTask;

import com.garrilin.utils.PlaybackController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.common.interfaces.ResponseListener;

public class RequestTask extends AsyncTask<String, String, String> {
    private ResponseListener listener;
    private String body;
    private String code = "0";
    private String message = "";

    public RequestTask(ResponseListener listener, String body) {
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
            return json.optString("status", "0");
        } catch (IOException | JSONException e) {
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onEnd(status, code, message);
        super.onPostExecute(status);
    }
}
