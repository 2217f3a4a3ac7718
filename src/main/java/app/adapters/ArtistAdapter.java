/*
 * Lists artists by name in the filterable grid, with no item listener, so the hosting screen
 * handles taps.
 */
package app.adapters;

import android.content.Context;

import java.util.ArrayList;

import app.models.Artist;

public class ArtistAdapter extends FilterAdapter<Artist> {

    public ArtistAdapter(Context context, ArrayList<Artist> artists) {
        super(artists, null);
    }

    @Override
    protected String textOf(Artist artist) {
        return artist.getName();
    }
}
