/*
 * Requests the category list and tells a CategoryLoadListener when loading starts. It turns each
 * "categories" entry into a Category, then passes status, code, message and the list back to the
 * listener.
 */
package app.music.task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.common.asynctask.RequestTask;
import app.music.listener.CategoryLoadListener;
import app.music.model.Category;

public class CategoryLoadTask extends RequestTask {
    private CategoryLoadListener listener;
    private ArrayList<Category> categories = new ArrayList<>();

    public CategoryLoadTask(CategoryLoadListener listener, String body) {
        super(null, body);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStart();
    }

    @Override
    protected void read(JSONObject json) throws JSONException {
        for (JSONObject o : list(json, "categories")) {
            // Every entry needs string "id" and "name", or getString throws JSONException; no
            // image is read.
            categories.add(new Category(o.getString("id"), o.getString("name"), ""));
        }
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onLoadFinished(status, code, message, categories);
    }
}
