/*
 * A paged song list that asks the server for the latest songs.
 */
package app.home;

public class LatestFragment extends SongListFragment {

    @Override
    protected String getRequest(int page) {
        return listHelper.getApiRequest("latest", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }
}
