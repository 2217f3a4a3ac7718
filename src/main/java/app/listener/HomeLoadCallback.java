/*
 * Reports a home data load: its start, then a status with banner, album, artist and song lists;
 * the callers here treat "1" as success.
 */
package app.listener;

import java.util.ArrayList;

import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;

public interface HomeLoadCallback {
    void onLoadStarted();

    void onLoadFinished(String status, ArrayList<Banner> banners, ArrayList<Album> albums,
                        ArrayList<Artist> artists, ArrayList<Song> songs);
}
