package app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Banner implements Serializable {
    private String id;
    private String name;
    private String image;
    private ArrayList<Song> songs;

    public Banner(String id, String name, String image, ArrayList<Song> songs) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.songs = songs;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }
}
