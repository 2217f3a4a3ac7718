/*
 * An album, held as the id and name of a PlaylistItem.
 */
package app.models;

public class Album extends PlaylistItem {
    public Album(String id, String name, String image) {
        super(id, name);
    }
}
