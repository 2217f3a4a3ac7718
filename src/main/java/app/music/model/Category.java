/*
 * A playlist item for a category, built from an id and a name.
 */
package app.music.model;

import app.models.PlaylistItem;

public class Category extends PlaylistItem {
    public Category(String id, String name, String image) {
        super(id, name);
    }
}
