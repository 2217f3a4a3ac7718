/*
 * Shows a paged, searchable song list and, when a song is tapped, hands the whole list to the
 * player service. Songs come either from getLocalSongs, which replaces the list on each load, or
 * from the server page by page, appended as the user scrolls to the end. The adapter wraps the
 * songs list itself, so each load changes that list in place and then calls showSongs to refresh
 * the rows and the error view. Subclasses change the request, supply local songs, or mark the list
 * as offline.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SongListAdapter;
import app.listener.HomeLoadCallback;
import app.listeners.ItemActionListener;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;
import app.task.HomeLoadTask;

import com.garrilin.mp3song.PlayerService;
import com.garrilin.mp3song.R;
import com.garrilin.utils.EndlessScrollListener;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;

import java.util.ArrayList;

public class SongListFragment extends Fragment implements View.OnClickListener {

    protected PlaybackController listHelper;
    private View loadingBar;
    private FrameLayout emptyView;
    private SongListAdapter songAdapter;
    /**
     * Shared with the adapter; it must be changed in place, never reassigned, or the adapter would
     * keep the old list.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    // true while a page loads and after the last page
    private boolean loading;
    /**
     * The next page to request; it starts at 1 and goes up after each successful load.
     */
    private int page = 1;

    protected String getRequest(int page) {
        return listHelper.getApiRequest("song_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }

    // The songs the screen has without the server, or null to ask the server for them
    protected ArrayList<Song> getLocalSongs() {
        return null;
    }

    /**
     * Passed to the player when a song is tapped; false also makes the list reload on each resume.
     */
    protected boolean isOnlineList() {
        return true;
    }

    // Shows the error view (layout) with its message and retry button, or hides it
    static void showEmpty(FrameLayout emptyView, boolean empty, int layout, int message, View.OnClickListener retry) {
        // Clearing first stops repeated calls from stacking error layouts.
        emptyView.removeAllViews();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            // Inflating with the container as root attaches the layout, which must contain
            // tv_empty_msg and btn_empty_try.
            LayoutInflater.from(emptyView.getContext()).inflate(layout, emptyView);
            ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(message);
            emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(retry);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        listHelper = new PlaybackController(getActivity());
        loadingBar = view.findViewById(R.id.pb_song_by_cat);
        emptyView = view.findViewById(R.id.fl_empty);
        RecyclerView songList = view.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        songList.setLayoutManager(layoutManager);
        songAdapter = new SongListAdapter(getActivity(), songs, new ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                PlaybackState.isOnline = isOnlineList();
                // The player gets a copy of the full list, not of the filtered rows. The position
                // is already the song's index in that full list, so the two match.
                PlaybackState.playlist.clear();
                PlaybackState.playlist.addAll(songs);
                // The playlist type is the concrete fragment's class name, such as LatestFragment
                // for the latest list.
                PlaybackState.playlistType = SongListFragment.this.getClass().getSimpleName();
                PlaybackState.isNewPlaylist = true;
                PlaybackState.playPosition = position;
                // Started with the play action; the new playlist and position are already set in
                // PlaybackState.
                getActivity().startService(new Intent(getActivity(), PlayerService.class).setAction("action.ACTION_PLAY"));
            }

            @Override
            public void onDataChanged() {
            }
        });
        songList.setAdapter(songAdapter);
        songList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Skips the request while a page is loading or after an empty page has ended the
                // list.
                if (!loading) {
                    loadSongs();
                }
            }
        });
        // Loads the first page, or the local songs, as soon as the view exists.
        loadSongs();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any existing menu items, so only the search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling;
                // filtering already follows each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filtering only hides rows that are already loaded; it sends no new request.
                songAdapter.getFilter().filter(query);
                return true;
            }
        });
    }

    // Songs the screen has without the server come again on each resume
    @Override
    public void onResume() {
        if (!isOnlineList()) {
            loadSongs();
        }
    }

    @Override
    public void onClick(View view) {
        // Retry starts again from the first page.
        page = 1;
        loadSongs();
    }

    private void loadSongs() {
        ArrayList<Song> localSongs = getLocalSongs();
        if (localSongs != null) {
            // Local songs replace the list instead of adding to it, so reloading on resume doesn't
            // duplicate them.
            songs.clear();
            songs.addAll(localSongs);
            showSongs(R.layout.layout_err_nodata, R.string.err_no_songs_found);
        } else if (listHelper.isNetworkAvailable()) {
            // Set before the task starts, so scroll events can't ask for the same page twice.
            loading = true;
            new HomeLoadTask(new HomeLoadCallback() {
                @Override
                public void onLoadStarted() {
                    loadingBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinished(String result, ArrayList<Banner> banners, ArrayList<Album> albums,
                                           ArrayList<Artist> artists, ArrayList<Song> newSongs) {
                    loadingBar.setVisibility(View.GONE);
                    if (result.equals("1")) {
                        // Example: after page 1 succeeds, page becomes 2, and the next scroll asks
                        // for page 2.
                        page++;
                        songs.addAll(newSongs);
                        // An empty page marks the end; loading stays true, so scrolling asks for
                        // no more pages.
                        loading = newSongs.isEmpty();
                        showSongs(R.layout.layout_err_nodata, R.string.err_no_songs_found);
                    } else {
                        // Cleared on failure, so a later scroll can try the same page again.
                        loading = false;
                        showSongs(R.layout.layout_err_server, R.string.err_server);
                    }
                }
            }, getRequest(page)).execute();
        } else {
            // Without a network nothing is requested and the current songs stay; the error view
            // shows only if the list is empty.
            showSongs(R.layout.layout_err_internet, R.string.err_internet_not_conn);
        }
    }

    private void showSongs(int errorLayout, int errorMessage) {
        // Rebuilds the filtered rows first. The empty check below uses the full list, so a search
        // with no hits doesn't bring up the error view.
        songAdapter.notifyDataSetChanged();
        showEmpty(emptyView, songs.isEmpty(), errorLayout, errorMessage, this);
    }
}
