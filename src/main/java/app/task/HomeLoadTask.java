package app.task;

import android.os.AsyncTask;

import com.garrilin.utils.PlaybackController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.listener.HomeLoadCallback;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;

public class HomeLoadTask extends AsyncTask<String, String, String> {
    private HomeLoadCallback listener;
    private String body;
    private ArrayList<Banner> banners = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();
    private ArrayList<Song> songs = new ArrayList<>();

    public HomeLoadTask(HomeLoadCallback listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = new JSONObject(PlaybackController.post(body));
            JSONArray list = json.optJSONArray("banners");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                banners.add(new Banner(o.optString("id"), o.optString("name"), o.optString("image"),
                        parseSongs(o.optJSONArray("songs"))));
            }
            list = json.optJSONArray("albums");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                albums.add(new Album(o.optString("id"), o.optString("name"), o.optString("image")));
            }
            list = json.optJSONArray("artists");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                artists.add(new Artist(o.optString("id"), o.optString("name"), o.optString("image"), o.optString("thumb")));
            }
            songs.addAll(parseSongs(json.optJSONArray("songs")));
            return json.optString("status", "0");
        } catch (IOException | JSONException e) {
            return "0";
        }
    }

    static ArrayList<Song> parseSongs(JSONArray list) throws JSONException {
        ArrayList<Song> result = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            result.add(new Song(o.optString("id"), o.optString("title"), o.optString("artist"),
                    o.optString("url"), o.optString("image")));
        }
        return result;
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onLoadFinished(status, banners, albums, artists, songs);
        super.onPostExecute(status);
    }
}
