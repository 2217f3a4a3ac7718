/*
 * Shows the songs stored as favourites in LocalSongStore as a vertical list, with search filtering
 * and tap-to-play. Unlike the downloads screen, the list is read synchronously inside
 * onCreateView, the adapter is attached there, and the spinner is hidden at once. A tap goes
 * through PlaybackController to the play callback, which puts the favourites into the shared
 * PlaybackState as an online playlist and starts PlayerService. The fragment listens on the event
 * bus only between onStart and onStop.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesFragment extends Fragment {

    private RecyclerView favList;
    private FrameLayout emptyView;
    private SearchView searchView;
    private PlaybackController listHelper;
    private CircularProgressBar loadingBar;
    private FavoritesAdapter favAdapter;
    /**
     * Playlist type recorded in PlaybackState for playback started from this screen.
     */
    private String sourceType = "fav";
    private ArrayList<Song> favorites;

    public FavoritesFragment() {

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
        //Get all favorites
        //Instantiate Play List Controller
        listHelper = new PlaybackController(getActivity(), new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String sourceType) {
                // Favourites are played as an online playlist; the whole list replaces the shared
                // playlist, starting at the tapped position.
                PlaybackState.isOnline = true;
                PlaybackState.playlist.clear();
                PlaybackState.playlist.addAll(favorites);
                PlaybackState.playlistType = FavoritesFragment.this.sourceType;
                PlaybackState.isNewPlaylist = true;
                PlaybackState.playPosition = position;
                Intent playIntent = new Intent(getActivity(), PlayerService.class);
                playIntent.setAction("action.ACTION_PLAY");
                getActivity().startService(playIntent);
            }
        });
        //Load all favs
        favorites = new ArrayList<>();
        // Read once when the view is created, so favourites added elsewhere appear only after the
        // view is rebuilt.
        favorites.addAll(new LocalSongStore(getActivity()).loadFavourites());
        //Instantiate XML view
        emptyView = view.findViewById(R.id.fl_empty);
        loadingBar = view.findViewById(R.id.pb_song_by_cat);
        // Loading here is synchronous, so the spinner in the shared layout is hidden straight
        // away.
        loadingBar.setVisibility(View.GONE);
        favList = view.findViewById(R.id.rv_song_by_cat);
        //Prepare Play List
        //Set Linear Layout
        favList.setLayoutManager(new LinearLayoutManager(getActivity()));
        favList.setItemAnimator(new DefaultItemAnimator());
        favList.setHasFixedSize(true);
        // Nested scrolling is turned off for this list, unlike the downloads screen, which uses
        // the same layout.
        favList.setNestedScrollingEnabled(false);

        //Add Adapter
        favAdapter = new FavoritesAdapter(getActivity(), favorites, new ItemActionListener() {
            @Override
            public void onDataChanged() {

            }

            @Override
            public void onItemClick(int index) {
                listHelper.handleClick(index, "");
            }
        }, "fav");
        favList.setAdapter(favAdapter);
        //Empty state
        if(favorites.size() > 0){
            emptyView.setVisibility(View.GONE);
            favList.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            favList.setVisibility(View.GONE);
            emptyView.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            rootView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(rootView);
        }
        //Set Menu Visibility
        setHasOptionsMenu(true);
        //return completed view
        return  view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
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
        // Unlike the other screens, this one calls the base implementation after setting up
        // search.
        super.onCreateOptionsMenu(menu, inflater);
    }

    //Search listener
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Filters only while the search view is expanded; notifyDataSetChanged then redraws
            // the rows.
            if (favAdapter != null && !searchView.isIconified()) {
                favAdapter.getFilter().filter(query);
                favAdapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    /**
     * Sticky Album events are received even if posted before onStart; the rows are redrawn and the
     * sticky copy removed so later registrations do not receive it again. favAdapter is used
     * without a null check because onCreateView sets it before onStart runs.
     */
    @Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        //Refresh list
        favAdapter.notifyDataSetChanged();
        //Remove sticky event
        EventBusHelper.getBus().removeStickyEvent(album);
    }

}
