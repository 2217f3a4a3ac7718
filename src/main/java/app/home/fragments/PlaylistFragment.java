/*
 * Reuses the album grid for playlists: it requests the playlist list and opens a tapped playlist's
 * songs with type "playlist".
 */
package app.home.fragments;

import app.home.AlbumListFragment;

public class PlaylistFragment extends AlbumListFragment {

    @Override
    protected String getRequest() {
        return listHelper.getApiRequest("playlist_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }

    @Override
    protected String getItemType() {
        return "playlist";
    }
}
