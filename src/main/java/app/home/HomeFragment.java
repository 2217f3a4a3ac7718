/*
 * Builds a music home screen that fetches banners, albums, artists and songs in one request,
 * appends them to lists, binds them to a pager and four horizontal RecyclerViews, and hides
 * sections that have too little data. Taps on rows go to a PlaybackController created with the
 * PlayClickListener in onCreateView. That listener either rewrites the static PlaybackState
 * playlist and starts PlayerService, or opens an artist fragment or a SongByCatActivity. "All"
 * links and search submissions push further fragments into R.id.fragment on the back stack.
 * onCreateView must create the controller, lists and views before it calls loadHome, because the
 * load callbacks touch all three.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.BaseActivity;
import com.garrilin.mp3song.MainActivity;
import com.garrilin.mp3song.PlayerService;
import com.garrilin.mp3song.R;
import com.garrilin.mp3song.SongByCatActivity;
import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.RecyclerItemClickListener;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import app.adapter.AlbumAdapter;
import app.adapters.ArtistAdapter;
import app.adapter.BannerAdapter;
import app.adapter.SongListAdapter;
import app.task.HomeLoadTask;
import app.listener.HomeLoadCallback;
import app.listeners.ItemActionListener;
import app.listeners.PlayClickListener;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Nothing is restored from savedInstanceState, so every new view starts with empty lists and runs
 * a fresh load.
 */
public class HomeFragment extends Fragment {
    private String error;
    /**
     * Built in onCreateView with the click listener, and used for network checks, the home
     * request, click dispatch and banner ads.
     */
    private PlaybackController mediaManager;
    private LocalSongStore localStore;

    private LinearLayout home_layout,adContainer,adContainer2;
    private TextView artistAllBtn, songAllBtn,albumsAllBtn,recentAllBtn;
    private RecyclerView recyclerArtist, songRecyclerView,albumsRecyclerView,recentRecyclerView;
    /**
     * These lists are handed to the adapters built in onLoadFinished and are indexed by the tapped
     * position in onPlayClick, so their order must match what each row shows.
     */
    private ArrayList<Song> recentSongs;
    private ArrayList<Banner> banners;
    private ArrayList<Artist> artist;
    private ArrayList<Song> songs;
    private ArrayList<Album> albums;
    private SongListAdapter songAdapter,recentAdapter;
    private ArtistAdapter artistAdapter;
    private AlbumAdapter albumAdapter;
    private BannerAdapter bannerAdapter;
    /**
     * Set to "trend" or "recent" when a song row starts playback, then copied into
     * PlaybackState.playlistType.
     */
    private String currentSection = "";
    private CircularProgressBar mProgressBar;
    private FrameLayout flEmpty;
    private EnchantedViewPager bannerPager;
    private LinearLayout trendLayout, artLayout,albumDisplayLayout, songDisplayLayout;
    /**
     * The recent section needs at least three songs to show, while the trending, artist and album
     * sections show as soon as they hold one item. With two recent songs and ten trending songs,
     * only the recent block becomes GONE. Every list must already exist, so this runs only after
     * onCreateView has created them.
     */
    private void setVisibilities() {
        if (recentSongs.size() < 3) {
            songDisplayLayout.setVisibility(View.GONE);
        } else {
            songDisplayLayout.setVisibility(View.VISIBLE);
        }
        if (songs.size() == 0) {
            trendLayout.setVisibility(View.GONE);
        } else {
            trendLayout.setVisibility(View.VISIBLE);
        }
        if (artist.size() == 0) {
            artLayout.setVisibility(View.GONE);
        } else {
            artLayout.setVisibility(View.VISIBLE);
        }
        if(albums.size()==0){
            albumDisplayLayout.setVisibility(View.GONE);
        } else {
            albumDisplayLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Without a network this only shows the retry panel and hides the spinner. With one, it starts
     * a HomeLoadTask whose callback switches the view between spinner, content and error panel.
     * Results are only ever appended to the lists here, never cleared.
     */
    private void loadHome() {
        if (mediaManager.isNetworkAvailable()) {
            new HomeLoadTask(new HomeLoadCallback() {
                @Override
                public void onLoadStarted() {
                    // Hides both the retry panel and the content so only the spinner is visible
                    // while the request runs; a retry from the error panel passes through this
                    // state too.
                    flEmpty.setVisibility(View.GONE);
                    home_layout.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinished(String result, ArrayList<Banner> mBanners, ArrayList<Album> mAlbums,
                                           ArrayList<Artist> mArtists, ArrayList<Song> mSongs) {
                    // The fragment may be detached by the time the result arrives. Without this
                    // check, getString, the adapters and the activity cast would have no activity
                    // to work with.
                    if (getActivity() != null) {
                        // "1" is the success value. Any other result takes the server-error
                        // branch, which shows the retry panel.
                        if (result.equals("1")) {
                            banners.addAll(mBanners);
                            albums.addAll(mAlbums);
                            artist.addAll(mArtists);
                            songs.addAll(mSongs);
                            // Recent songs come from local storage rather than the response, and
                            // are read only after a successful network load.
                            recentSongs.addAll(localStore.loadRecentSongs(true,"15"));
                            // Seeds the shared playlist with the trending songs only when nothing
                            // is queued yet, so an existing queue is never replaced here. The mini
                            // player then shows the first of those songs with "home" as its
                            // source.
                            if (PlaybackState.playlist.size() == 0 && mSongs.size() > 0) {
                                PlaybackState.playlist.addAll(mSongs);
                                ((BaseActivity) getActivity()).updateMiniPlayer(PlaybackState.playlist.get(0),"home");
                            }

                            // Called after all four lists are filled, so each section's visibility
                            // reflects this load.
                            setVisibilities();

                            bannerAdapter = new BannerAdapter(getActivity(), banners);
                            bannerPager.setAdapter(bannerAdapter);
                            // With three or more banners the pager opens on the second page (index
                            // 1); with one or two it stays on index 0.
                            if(bannerAdapter.getCount()>2){
                                bannerPager.setCurrentItem(1);
                            }

                            //Initialize RecyclerView
                            artistAdapter = new ArtistAdapter(getActivity(), artist);
                            recyclerArtist.setAdapter(artistAdapter);



                            // Song rows use the adapter's own callback rather than a touch
                            // listener, and refuse to play without a network, showing a short
                            // toast instead.
                            songAdapter = new SongListAdapter(getActivity(), songs, new ItemActionListener() {
                                @Override
                                public void onDataChanged() {

                                }
                                @Override
                                public void onItemClick(int position) {
                                    if (mediaManager.isNetworkAvailable()) {
                                        // The songs string selects the trending branch of
                                        // onPlayClick, which queues the songs list and starts at
                                        // this position.
                                        mediaManager.handleClick(position, getString(R.string.songs));
                                    } else {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.err_internet_not_conn),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            songRecyclerView.setAdapter(songAdapter);

                            recentAdapter = new SongListAdapter(getActivity(), recentSongs, new ItemActionListener() {
                                @Override
                                public void onDataChanged() {

                                }
                                @Override
                                public void onItemClick(int position) {
                                    if (mediaManager.isNetworkAvailable()) {
                                        // The recent string selects the branch that queues
                                        // recentSongs instead of songs.
                                        mediaManager.handleClick(position, getString(R.string.recent));
                                    } else {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.err_internet_not_conn),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
                            recentRecyclerView.setAdapter(recentAdapter);

                            albumAdapter = new AlbumAdapter(albums);
                            albumsRecyclerView.setAdapter(albumAdapter);



                            // The content block is made visible only after every adapter is
                            // attached. The sections inside it were already shown or hidden by
                            // setVisibilities.
                            home_layout.setVisibility(View.VISIBLE);
                            error = getString(R.string.err_no_artist_found);

                        } else {
                            error = getString(R.string.err_server);
                            flEmpty.setVisibility(View.VISIBLE);
                        }
                        // Runs on both success and failure, so the spinner is hidden once any
                        // result arrives while the fragment is attached.
                        mProgressBar.setVisibility(View.GONE);
                    }
                    // These ad calls sit outside the getActivity check, so they run even when the
                    // result is otherwise ignored.
                    mediaManager.showBannerAd(adContainer);
                    mediaManager.showBannerAd(adContainer2);
                }
            }, mediaManager.getApiRequest("home", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            getString(R.string.err_internet_not_conn);
            // On the offline path the retry panel is shown straight away and no task is started.
            flEmpty.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);
        // The controller must exist before loadHome, which calls isNetworkAvailable on it. The
        // listener passed here receives a position and a section string and branches on that
        // string.
        mediaManager = new PlaybackController(getActivity(), new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String from) {
                Intent playerService ;
                // Both playback branches clear the static playlist, copy in the tapped section's
                // list, flag it as new and set the start position before sending an intent. That
                // intent carries only an action, so the list itself travels only through
                // PlaybackState. For example, tapping the third trending song stores position 2
                // with playlistType "trend".
                if (from.equals(getString(R.string.songs))) {
                    PlaybackState.isOnline = true;
                    currentSection = "trend";
                    PlaybackState.playlist.clear();
                    PlaybackState.playlist.addAll(songs);
                    PlaybackState.playlistType = currentSection;
                    PlaybackState.isNewPlaylist = true;
                    PlaybackState.playPosition = position;
                    playerService = new Intent(getActivity(), PlayerService.class);
                    playerService.setAction("action.ACTION_PLAY");
                    getActivity().startService(playerService);
                } else if (from.equals(getString(R.string.recent))) {
                    currentSection = "recent";
                    PlaybackState.isOnline = true;
                    PlaybackState.playlist.clear();
                    PlaybackState.playlist.addAll(recentSongs);
                    PlaybackState.playlistType = currentSection;
                    PlaybackState.isNewPlaylist = true;
                    PlaybackState.playPosition = position;
                    playerService = new Intent(getActivity(), PlayerService.class);
                    playerService.setAction("action.ACTION_PLAY");
                    getActivity().startService(playerService);
                } else if (from.equals(getString(R.string.artist))) {
                    // Opens artist details as a fragment over this one. The tapped Artist is
                    // serialized under "item", and the transaction is tagged and back-stacked with
                    // the albums string, which also becomes the toolbar title.
                    Fragment artistDetails = new ArtistDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", artist.get(position));
                    artistDetails.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Hides the fragment whose index in the manager's list equals the current
                    // back-stack depth; with an empty back stack, that is the fragment at index 0.
                    transaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                    transaction.add(R.id.fragment, artistDetails, getString(R.string.albums));
                    transaction.addToBackStack(getString(R.string.albums));
                    transaction.commit();
                    ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.albums));
                } else if (from.equals(getString(R.string.albums))) {
                    // Albums open in SongByCatActivity, identified by type, id and name. The
                    // position indexes the albums list, so it must match the order the adapter
                    // shows.
                    Intent albumDetails = new Intent(getActivity(), SongByCatActivity.class);
                    albumDetails.putExtra("type", getString(R.string.albums));
                    albumDetails.putExtra("id", albums.get(position).getId());
                    albumDetails.putExtra("name", albums.get(position).getName());
                    startActivity(albumDetails);
                } else if (from.equals(getString(R.string.banner))) {
                    Intent bannerDetails = new Intent(getActivity(), SongByCatActivity.class);
                    bannerDetails.putExtra("type", getString(R.string.banner));
                    bannerDetails.putExtra("id", banners.get(position).getId());
                    bannerDetails.putExtra("name", banners.get(position).getName());
                    // Banners also pass their songs value, in addition to the fields that albums
                    // send.
                    bannerDetails.putExtra("songs", banners.get(position).getSongs());
                    startActivity(bannerDetails);
                }
            }
        });
        localStore=new LocalSongStore(getActivity());
        adContainer = rootView.findViewById(R.id.ll_adView);
        adContainer2 = rootView.findViewById(R.id.ll_adView2);
        //Initialize ArrayList
        recentSongs = new ArrayList<>();
        banners = new ArrayList<>();
        artist = new ArrayList<>();
        albums = new ArrayList<>();
        songs = new ArrayList<>();
        //Initialize Views
        mProgressBar = rootView.findViewById(R.id.pb_home);
        flEmpty = rootView.findViewById(R.id.fl_empty);
        // The error layout is inflated by hand into flEmpty, and its retry button simply reruns
        // loadHome.
        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView = inflater1.inflate(R.layout.layout_err_internet, null);
        flEmpty.addView(emptyView);
        emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHome();
            }
        });
        bannerPager = rootView.findViewById(R.id.viewPager_home);
        bannerPager.useScale();
        bannerPager.removeAlpha();

        recyclerArtist = rootView.findViewById(R.id.rv_home_artist);
        // All four rows scroll horizontally and are marked fixed-size, so changes in adapter
        // content do not force the RecyclerView itself to re-measure.
        recyclerArtist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerArtist.setItemAnimator(new DefaultItemAnimator());
        recyclerArtist.setHasFixedSize(true);

        albumsRecyclerView = rootView.findViewById(R.id.rv_home_albums);
        albumsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        albumsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        albumsRecyclerView.setHasFixedSize(true);

        songRecyclerView = rootView.findViewById(R.id.rv_home_songs);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        songRecyclerView.setItemAnimator(new DefaultItemAnimator());
        songRecyclerView.setHasFixedSize(true);

        recentRecyclerView = rootView.findViewById(R.id.rv_home_recent);
        recentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recentRecyclerView.setHasFixedSize(true);


        home_layout = rootView.findViewById(R.id.ll_home);
        trendLayout = rootView.findViewById(R.id.ll_trending);
        artLayout = rootView.findViewById(R.id.ll_artist);
        albumDisplayLayout = rootView.findViewById(R.id.ll_albums);
        songDisplayLayout = rootView.findViewById(R.id.ll_recent);

        artistAllBtn = rootView.findViewById(R.id.tv_home_artist_all);
        songAllBtn = rootView.findViewById(R.id.tv_home_songs_all);
        albumsAllBtn = rootView.findViewById(R.id.tv_home_albums_all);
        recentAllBtn = rootView.findViewById(R.id.tv_home_recent_all);

        // Load home lists
        loadHome();

        // Artist and album taps go through the controller with no network check, unlike song rows.
        // The artist string opens ArtistDetailFragment and the albums string opens
        // SongByCatActivity. These listeners are attached after loadHome starts, and they index
        // the same fields the load appends to.
        recyclerArtist.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mediaManager.handleClick(position, getString(R.string.artist));
            }
        }));
        albumsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mediaManager.handleClick(position, getString(R.string.albums));
            }
        }));

        // The three "all" links share one pattern: hide the current fragment, add a list fragment
        // into R.id.fragment under a tag that is also the back-stack name, commit, then set the
        // toolbar title to the same string.
        artistAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                transaction.add(R.id.fragment, new ArtistListFragment(), getString(R.string.artist));
                transaction.addToBackStack(getString(R.string.artist));
                transaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.artist));
            }
        });
        albumsAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                transaction.add(R.id.fragment, new AlbumListFragment(), getString(R.string.albums));
                transaction.addToBackStack(getString(R.string.albums));
                transaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.albums));
            }
        });
        songAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                transaction.add(R.id.fragment, new SongListFragment(), getString(R.string.all_songs));
                transaction.addToBackStack(getString(R.string.all_songs));
                transaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.all_songs));
            }
        });

        recentAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the dashboard navigation to its item at index 1. Any exception, for
                // instance from a null navigation field, is printed and swallowed, so the tap then
                // does nothing.
                try {
                    DashboardFragment.navigation.changeCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only the search item inflated
        // next remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Search submissions are handled by searchListener below.
        searchView.setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Kept as a field so the same listener instance is attached each time the menu is rebuilt.
     */
    SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
                // Only spaces are encoded: "new song" becomes "new%20song", while other characters
                // pass through unchanged. The query reaches the search screen through
                // PlaybackState.searchQuery rather than fragment arguments.
                query = query.replace(" ", "%20");
                PlaybackState.searchQuery = query;
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Unlike the other transactions, this one finds the fragment to hide by the home
                // tag rather than by back-stack depth.
                transaction.hide(fragmentManager.findFragmentByTag(getString(R.string.home)));
                transaction.add(R.id.fragment, new SearchResultFragment(), getString(R.string.search));
                transaction.addToBackStack(getString(R.string.search));
                transaction.commit();
            // Returning true marks the submit as handled, so SearchView does not run its default
            // action.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Typing alone does nothing here; returning false leaves each change to SearchView's
            // default handling.
            return false;
        }
    };
}
