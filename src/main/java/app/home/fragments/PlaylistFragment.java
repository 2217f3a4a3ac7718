package app.home.fragments;

import android.os.AsyncTask;

import app.home.AlbumListFragment;
import app.listener.HomeLoadCallback;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;

import com.garrilin.mp3song.R;
import com.garrilin.utils.PlaybackController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistFragment extends AlbumListFragment {

    @Override
    protected String getRequest() {
        return listHelper.getApiRequest("playlist_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }

    @Override
    protected String getItemType() {
        return a(R.string.playlist);
    }

    @Override
    protected String getEmptyMessage() {
        return a(R.string.err_no_playlist_found);
    }

    // The answer lists the playlists under "playlists": each becomes an Album (id, name, image)
    @Override
    protected void startLoad(final HomeLoadCallback callback, final String request) {
        new AsyncTask<String, String, String>() {
            ArrayList<Album> playlists = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                callback.onLoadStarted();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    JSONObject answer = new JSONObject(PlaybackController.post(request));
                    JSONArray items = answer.optJSONArray("playlists");
                    if (items == null) {
                        items = answer.optJSONArray("albums");
                    }
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        playlists.add(new Album(item.optString("id"), item.optString("name"), item.optString("image")));
                    }
                    return answer.optString("status", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            }

            @Override
            protected void onPostExecute(String status) {
                callback.onLoadFinished(status, new ArrayList<Banner>(), playlists,
                        new ArrayList<Artist>(), new ArrayList<Song>());
            }
        }.execute();
    }
}
