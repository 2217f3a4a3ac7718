package app.home;

import app.models.Artist;

// The albums of the artist given as "item"
public class ArtistDetailFragment extends AlbumListFragment {

    @Override
    protected String getRequest() {
        Artist artist = (Artist) getArguments().getSerializable("item");
        return listHelper.getApiRequest("album_list", 0, artist.getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }
}
