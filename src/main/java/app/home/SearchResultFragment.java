/*
 * A paged song list for the search query held in PlaybackState.
 */
package app.home;

import com.garrilin.utils.PlaybackState;

public class SearchResultFragment extends SongListFragment {

    @Override
    protected String getRequest(int page) {
        // Encoded spaces become spaces again, so "love%20song" becomes "love song".
        String query = PlaybackState.searchQuery.replace("%20", " ");
        return listHelper.getApiRequest("search", page, "", "", query, "", "", "", "", "", "", "", "", "", "", "", "", null);
    }
}
