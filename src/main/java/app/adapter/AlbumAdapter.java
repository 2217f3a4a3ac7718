/*
 * Lists albums by name in the filterable grid; it has no item listener, so the hosting screen
 * handles taps.
 */
package app.adapter;

import java.util.ArrayList;

import app.adapters.FilterAdapter;
import app.models.Album;

public class AlbumAdapter extends FilterAdapter<Album> {

    public AlbumAdapter(ArrayList<Album> albums) {
        super(albums, null);
    }

    @Override
    protected String textOf(Album album) {
        return album.getName();
    }
}
