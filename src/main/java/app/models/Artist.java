/*
 * An artist, held as the id and name of a PlaylistItem.
 */
package app.models;

public class Artist extends PlaylistItem {
    public Artist(String id, String name, String image, String thumb) {
        super(id, name);
    }
}
