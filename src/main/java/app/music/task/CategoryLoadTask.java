package app.music.task;

import android.os.AsyncTask;

import com.garrilin.utils.PlaybackController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.music.listener.CategoryLoadListener;
import app.music.model.Category;

public class CategoryLoadTask extends AsyncTask<String, String, String> {
    private CategoryLoadListener listener;
    private String body;
    private String code = "0";
    private String message = "";
    private ArrayList<Category> categories = new ArrayList<>();

    public CategoryLoadTask(CategoryLoadListener listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = new JSONObject(PlaybackController.post(body));
            code = json.optString("code", "0");
            message = json.optString("message", "");
            JSONArray list = json.optJSONArray("categories");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                categories.add(new Category(o.optString("id"), o.optString("name"), o.optString("image")));
            }
            return json.optString("status", "0");
        } catch (IOException | JSONException e) {
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onLoadFinished(status, code, message, categories);
        super.onPostExecute(status);
    }
}
