/*
 * Base id and name for the list models; being Serializable lets subclasses travel in Bundles and
 * intents, as the artist and banner screens do.
 */
package app.models;

import java.io.Serializable;

public class PlaylistItem implements Serializable {
    private String id;
    private String name;

    public PlaylistItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
