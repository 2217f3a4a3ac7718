/*
 * A song whose title is stored as the PlaylistItem name, along with its artist, url and image.
 * setUrl can replace the url later, and the downloads list treats the url as a local file path
 * when deleting.
 */
package app.models;

public class Song extends PlaylistItem {
    private String artist;
    private String url;
    private String image;

    public Song(String id, String title, String artist, String url, String image) {
        super(id, title);
        this.artist = artist;
        this.url = url;
        this.image = image;
    }

    public String getTitle() {
        return getName();
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
