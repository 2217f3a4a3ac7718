/*
 * A named banner that also carries its songs, which BannerAdapter sends as an intent extra when
 * the banner is tapped.
 */
package app.models;

import java.util.ArrayList;

public class Banner extends PlaylistItem {
    private ArrayList<Song> songs;

    public Banner(String id, String name, String image, ArrayList<Song> songs) {
        super(id, name);
        this.songs = songs;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }
}
