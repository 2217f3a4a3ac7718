/*
 * Lists downloaded songs whose audio files exist in the app's temp folder on external storage,
 * with search filtering and tap-to-play through PlayerService. LoadDownloadsTask clears the list
 * and shows the spinner, scans in the background via scanDownloadedSongs, then builds the adapter
 * in showSongs and picks the list or the empty panel. A tap goes to PlaybackController, whose play
 * callback copies the whole list into the shared PlaybackState before starting the service. While
 * started, the fragment is registered on the event bus so sticky Album events redraw the rows.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FavoritesAdapter;
import app.listeners.ItemActionListener;
import app.listeners.PlayClickListener;
import app.models.Album;
import app.models.Song;

import com.garrilin.mp3song.PlayerService;
import com.garrilin.mp3song.R;
import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.EventBusHelper;
import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackController;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadsFragment extends Fragment {

    private LocalSongStore songStore;
    private RecyclerView songList;
    private CircularProgressBar loadingBar;
    private FrameLayout emptyView;
    private SearchView searchView;
    private PlaybackController listHelper;
    /**
     * Message shown in the empty panel; onCreateView sets it to the no-songs string.
     */
    private String emptyMessage = "";
    private FavoritesAdapter songAdapter;
    private ArrayList<Song> songs;
    /**
     * Playlist type written to PlaybackState when playback starts from this list.
     */
    private String sourceType = "download";

    public DownloadsFragment() {

    }

    /**
     * Keeps only stored download records that have a matching file named id plus ".mp3" in the
     * folder. For example, a record with id 42 is kept if 42.mp3 exists, and its url is replaced
     * by that file's absolute path. Songs are added in directory listing order, not store order.
     */
    private void scanDownloadedSongs(){
        try {
            ArrayList<Song> downloads = songStore.loadDownloads();
            File[] files = (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    getString(R.string.app_name) + File.separator + "temp")).listFiles();

            // listFiles returns null when the folder is missing or cannot be read, which leaves
            // the list empty.
            if(files != null) {
                for (File file : files) {
                    for (int i = 0; i < downloads.size(); i++) {
                        if (file.getName().equals(downloads.get(i).getId() + ".mp3")) {
                            Song song = downloads.get(i);
                            song.setUrl(file.getAbsolutePath());
                            songs.add(song);
                            // Stops at the first record matching the file name, so each file
                            // yields at most one song.
                            break;
                        }
                    }
                }

            }
        }catch (Exception e){
            // Any failure during the scan is only logged; songs keeps whatever was added before
            // it.
            e.printStackTrace();
        }

    }

    private void showSongs() {
        // A new adapter is built on each load, with the "downloads" tag passed to
        // FavoritesAdapter.
        songAdapter = new FavoritesAdapter(getActivity(), songs, new ItemActionListener() {
            @Override
            public void onItemClick(int index) {
                listHelper.handleClick(index, "");
            }

            @Override
            public void onDataChanged() {
                //No Media change
            }

        }, "downloads");
        songList.setAdapter(songAdapter);
        updateEmptyState();
    }

    @Override
    public void onStart() {
        super.onStart();
        //Register to event bus
        EventBusHelper.getBus().register(this);
    }

    @Override
    public void onStop() {
        //Unregister from event bus
        EventBusHelper.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);

        songStore = new LocalSongStore(getActivity());

        //Create Play List Controller
        listHelper = new PlaybackController(getActivity(), new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String sourceType) {
                // Marks playback as offline and replaces the shared playlist with every loaded
                // song, starting at the position passed by PlaybackController.
                PlaybackState.isOnline = false;
                PlaybackState.playlist.clear();
                PlaybackState.playlist.addAll(songs);
                PlaybackState.playlistType = DownloadsFragment.this.sourceType;
                PlaybackState.isNewPlaylist = true;
                PlaybackState.playPosition = position;
                Intent playIntent = new Intent(getActivity(), PlayerService.class);
                // All PlaybackState fields are set before the intent is sent, so they are in place
                // when the play action is delivered.
                playIntent.setAction("action.ACTION_PLAY");
                getActivity().startService(playIntent);
            }
        });

        emptyMessage = getString(R.string.err_no_songs_found);
        songs = new ArrayList<>();
        loadingBar = view.findViewById(R.id.pb_song_by_cat);
        emptyView = view.findViewById(R.id.fl_empty);
        songList = view.findViewById(R.id.rv_song_by_cat);
        //Prepare song list
        //Set Linear Layout
        songList.setLayoutManager(new LinearLayoutManager(getActivity()));
        songList.setItemAnimator(new DefaultItemAnimator());
        songList.setHasFixedSize(true);


        //Populate downloads
        new LoadDownloadsTask().execute();
        //Set Menu Visibility
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the options menu before inflating, so the search item is not added next to items
        // already in it.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // Get the menu item.
        //Enable MenuItem expand
        MenuItemCompat.setShowAsAction(
                menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Get the SearchView.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        //Add listener to searchview.
        searchView.setOnQueryTextListener(queryListener);

    }

    //Search listener
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Filters only while the search view is expanded and after the adapter exists, that
            // is, once the first scan has finished.
            if (songAdapter != null && !searchView.isIconified()) {
                songAdapter.getFilter().filter(query);
                songAdapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    /**
     * Unlike the categories screen, there is a single no-data layout and its retry button is
     * hidden, so no reload is offered from here.
     */
    public void updateEmptyState(){
        if(songs.size() > 0){
            songList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            songList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            ((TextView)rootView.findViewById(R.id.tv_empty_msg)).setText(emptyMessage);
            rootView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(rootView);
        }
    }

    /**
     * Sticky delivery means an Album posted before registration is still received on start. The
     * rows are redrawn and the event is removed, so it is not delivered again on the next
     * registration.
     */
    @Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        //Refresh list
        if(songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
        //Remove sticky event
        EventBusHelper.getBus().removeStickyEvent(album);
    }

    class LoadDownloadsTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Empties songs before scanning so results are not appended to an older list.
            songs.clear();
            emptyView.setVisibility(View.GONE);
            songList.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Fills songs on a worker thread; the UI is only touched in onPostExecute.
         */
        protected String doInBackground(String... strArr) {
            scanDownloadedSongs();
            return null;
        }

        protected void onPostExecute(String response) {
            // Skips the UI update when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                showSongs();
                loadingBar.setVisibility(View.GONE);
            }
        }
    }
}
