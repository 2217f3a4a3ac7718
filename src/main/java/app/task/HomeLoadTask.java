/*
 * Requests the home screen data and parses four lists from one response: banners, each with its
 * own nested songs, then albums, artists and top-level songs. A HomeLoadCallback hears when
 * loading starts, then gets the status and all four lists together.
 */
package app.task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.common.asynctask.RequestTask;
import app.listener.HomeLoadCallback;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;

public class HomeLoadTask extends RequestTask {
    private HomeLoadCallback listener;
    private ArrayList<Banner> banners = new ArrayList<>();
    private ArrayList<Album> albums = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();
    private ArrayList<Song> songs = new ArrayList<>();

    public HomeLoadTask(HomeLoadCallback listener, String body) {
        // The base gets null in place of a listener, because this task reports through its own
        // callback in the overridden hooks.
        super(null, body);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
    }

    @Override
    protected void read(JSONObject json) throws JSONException {
        for (JSONObject o : list(json, "banners")) {
            banners.add(new Banner(o.getString("id"), o.getString("name"), "", songs(o)));
        }
        for (JSONObject o : list(json, "albums")) {
            albums.add(new Album(o.getString("id"), o.getString("name"), ""));
        }
        for (JSONObject o : list(json, "artists")) {
            artists.add(new Artist(o.getString("id"), o.getString("name"), "", ""));
        }
        // Replaces the initial empty list with the response's top-level "songs"; banner songs come
        // from each banner object instead.
        songs = songs(json);
    }

    private static ArrayList<Song> songs(JSONObject json) throws JSONException {
        ArrayList<Song> songs = new ArrayList<>();
        for (JSONObject o : list(json, "songs")) {
            // Each song entry needs string "id", "title", "artist" and "url"; its image is left
            // empty.
            songs.add(new Song(o.getString("id"), o.getString("title"), o.getString("artist"), o.getString("url"), ""));
        }
        return songs;
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onLoadFinished(status, banners, albums, artists, songs);
    }
}
