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

import java.io.Serializable;
import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private String error;
    private PlaybackController mediaManager;
    private LocalSongStore localStore;

    private LinearLayout home_layout,adContainer,adContainer2;
    private TextView artistAllBtn, songAllBtn,albumsAllBtn,recentAllBtn;
    private RecyclerView recyclerArtist, songRecyclerView,albumsRecyclerView,recentRecyclerView;
    private ArrayList<Song> recentSongs;
    private ArrayList<Banner> banners;
    private ArrayList<Artist> artist;
    private ArrayList<Song> songs;
    private ArrayList<Album> albums;
    private SongListAdapter songAdapter,recentAdapter;
    private ArtistAdapter artistAdapter;
    private AlbumAdapter albumAdapter;
    private BannerAdapter bannerAdapter;
    private String currentSection = "";
    private CircularProgressBar mProgressBar;
    private FrameLayout flEmpty;
    private EnchantedViewPager bannerPager;
    private LinearLayout trendLayout, artLayout,albumDisplayLayout, songDisplayLayout;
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
    private void loadHome() {
        if (mediaManager.isNetworkAvailable()) {
            HomeLoadTask loadHome = new HomeLoadTask(new HomeLoadCallback() {
                @Override
                public void onLoadStarted() {
                    flEmpty.setVisibility(View.GONE);
                    home_layout.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinished(String result, ArrayList<Banner> mBanners, ArrayList<Album> mAlbums,
                                           ArrayList<Artist> mArtists, ArrayList<Song> mSongs) {
                    if (e() != null) {
                        if (result.equals("1")) {
                            banners.addAll(mBanners);
                            albums.addAll(mAlbums);
                            artist.addAll(mArtists);
                            songs.addAll(mSongs);
                            recentSongs.addAll(localStore.loadRecentSongs(true,"15"));
                            if (PlaybackState.playlist.size() == 0 && mSongs.size() > 0) {
                                PlaybackState.playlist.addAll(mSongs);
                                ((BaseActivity) e()).updateMiniPlayer(PlaybackState.playlist.get(0),"home");
                            }

                            setVisibilities();

                            bannerAdapter = new BannerAdapter(e(), banners);
                            bannerPager.setAdapter(bannerAdapter);
                            if(bannerAdapter.a()>2){
                                bannerPager.setCurrentItem(1);
                            }

                            //Initialize RecyclerView
                            artistAdapter = new ArtistAdapter(e(), artist);
                            recyclerArtist.setAdapter(artistAdapter);



                            songAdapter = new SongListAdapter(e(), songs, new ItemActionListener() {
                                @Override
                                public void onDataChanged() {

                                }
                                @Override
                                public void onItemClick(int position) {
                                    if (mediaManager.isNetworkAvailable()) {
                                        mediaManager.handleClick(position, a(R.string.songs));
                                    } else {
                                        Toast.makeText(e(), y().getString(R.string.err_internet_not_conn),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            songRecyclerView.setAdapter(songAdapter);

                            recentAdapter = new SongListAdapter(e(), recentSongs, new ItemActionListener() {
                                @Override
                                public void onDataChanged() {

                                }
                                @Override
                                public void onItemClick(int position) {
                                    if (mediaManager.isNetworkAvailable()) {
                                        mediaManager.handleClick(position, a(R.string.recent));
                                    } else {
                                        Toast.makeText(e(), y().getString(R.string.err_internet_not_conn),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
                            recentRecyclerView.setAdapter(recentAdapter);

                            albumAdapter = new AlbumAdapter(albums);
                            albumsRecyclerView.setAdapter(albumAdapter);



                            home_layout.setVisibility(View.VISIBLE);
                            error = a(R.string.err_no_artist_found);

                        } else {
                            error = a(R.string.err_server);
                            flEmpty.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }
                    mediaManager.showBannerAd(adContainer);
                    mediaManager.showBannerAd(adContainer2);
                }
            }, mediaManager.getApiRequest("home", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            loadHome.execute();
        } else {
            a(R.string.err_internet_not_conn);
            flEmpty.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View MyFragment = inflater.inflate(R.layout.fragment_home, container, false);
        g(true);
        mediaManager = new PlaybackController(e(), new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String from) {
                Intent playerService ;
                if (from.equals(a(R.string.songs))) {
                    PlaybackState.isOnline = true;
                    currentSection = "trend";
                    PlaybackState.playlist.clear();
                    PlaybackState.playlist.addAll(songs);
                    PlaybackState.playlistType = currentSection;
                    PlaybackState.isNewPlaylist = true;
                    PlaybackState.playPosition = position;
                    playerService = new Intent(e(), PlayerService.class);
                    playerService.setAction("action.ACTION_PLAY");
                    e().startService(playerService);
                } else if (from.equals(a(R.string.recent))) {
                    currentSection = "recent";
                    PlaybackState.isOnline = true;
                    PlaybackState.playlist.clear();
                    PlaybackState.playlist.addAll(recentSongs);
                    PlaybackState.playlistType = currentSection;
                    PlaybackState.isNewPlaylist = true;
                    PlaybackState.playPosition = position;
                    playerService = new Intent(e(), PlayerService.class);
                    playerService.setAction("action.ACTION_PLAY");
                    e().startService(playerService);
                } else if (from.equals(a(R.string.artist))) {
                    Fragment artistDetails = new ArtistDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", (Serializable) artist.get(position));
                    artistDetails.m(bundle);
                    androidx.fragment.app.FragmentTransaction transaction = r().a();
                    transaction.a(4097);
                    transaction.c(r().d().get(r().b()));
                    transaction.a(R.id.fragment, artistDetails, a(R.string.albums));
                    transaction.a(a(R.string.albums));
                    transaction.a();
                    ((MainActivity) e()).l().a(a(R.string.albums));
                } else if (from.equals(a(R.string.albums))) {
                    Intent albumDetails = new Intent(e(), SongByCatActivity.class);
                    albumDetails.putExtra("type", a(R.string.albums));
                    albumDetails.putExtra("id", albums.get(position).getId());
                    albumDetails.putExtra("name", albums.get(position).getName());
                    startActivity(albumDetails);
                } else if (from.equals(a(R.string.banner))) {
                    Intent artistDetails = new Intent(e(), SongByCatActivity.class);
                    artistDetails.putExtra("type", a(R.string.banner));
                    artistDetails.putExtra("id", banners.get(position).getId());
                    artistDetails.putExtra("name", banners.get(position).getName());
                    artistDetails.putExtra("songs", banners.get(position).getSongs());
                    startActivity(artistDetails);
                }
            }
        });
        localStore=new LocalSongStore(e());
        adContainer = MyFragment.findViewById(R.id.ll_adView);
        adContainer2 = MyFragment.findViewById(R.id.ll_adView2);
        //Initialize ArrayList
        recentSongs = new ArrayList<>();
        banners = new ArrayList<>();
        artist = new ArrayList<>();
        albums = new ArrayList<>();
        songs = new ArrayList<>();
        //Initialize Views
        mProgressBar = MyFragment.findViewById(R.id.pb_home);
        flEmpty = MyFragment.findViewById(R.id.fl_empty);
        LayoutInflater inflater1 = (LayoutInflater) m().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView = inflater1.inflate(R.layout.layout_err_internet, null);
        flEmpty.addView(emptyView);
        emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHome();
            }
        });
        bannerPager = MyFragment.findViewById(R.id.viewPager_home);
        bannerPager.f();
        bannerPager.g();

        recyclerArtist = MyFragment.findViewById(R.id.rv_home_artist);
        RecyclerView.LayoutManager artistLayout = new LinearLayoutManager(e(), LinearLayoutManager.HORIZONTAL, false);
        recyclerArtist.setLayoutManager(artistLayout);
        recyclerArtist.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerArtist.setHasFixedSize(true);

        albumsRecyclerView = MyFragment.findViewById(R.id.rv_home_albums);
        RecyclerView.LayoutManager albumsLayout = new LinearLayoutManager(e(), LinearLayoutManager.HORIZONTAL, false);
        albumsRecyclerView.setLayoutManager(albumsLayout);
        albumsRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        albumsRecyclerView.setHasFixedSize(true);

        songRecyclerView = MyFragment.findViewById(R.id.rv_home_songs);
        RecyclerView.LayoutManager songLayout = new LinearLayoutManager(e(), LinearLayoutManager.HORIZONTAL, false);
        songRecyclerView.setLayoutManager(songLayout);
        songRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        songRecyclerView.setHasFixedSize(true);

        recentRecyclerView = MyFragment.findViewById(R.id.rv_home_recent);
        RecyclerView.LayoutManager recentSongLayout = new LinearLayoutManager(e(), LinearLayoutManager.HORIZONTAL, false);
        recentRecyclerView.setLayoutManager(recentSongLayout);
        recentRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recentRecyclerView.setHasFixedSize(true);


        home_layout = MyFragment.findViewById(R.id.ll_home);
        trendLayout = MyFragment.findViewById(R.id.ll_trending);
        artLayout = MyFragment.findViewById(R.id.ll_artist);
        albumDisplayLayout = MyFragment.findViewById(R.id.ll_albums);
        songDisplayLayout = MyFragment.findViewById(R.id.ll_recent);

        artistAllBtn = MyFragment.findViewById(R.id.tv_home_artist_all);
        songAllBtn = MyFragment.findViewById(R.id.tv_home_songs_all);
        albumsAllBtn = MyFragment.findViewById(R.id.tv_home_albums_all);
        recentAllBtn = MyFragment.findViewById(R.id.tv_home_recent_all);

        // Load home lists
        loadHome();

        recyclerArtist.a(new RecyclerItemClickListener(e(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mediaManager.handleClick(position, a(R.string.artist));
            }
        }));
        albumsRecyclerView.a(new RecyclerItemClickListener(e(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mediaManager.handleClick(position, a(R.string.albums));
            }
        }));

        artistAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ArtistListFragment();
                androidx.fragment.app.FragmentTransaction transaction = r().a();
                transaction.a(4097);
                transaction.c(r().d().get(r().b()));
                transaction.a(R.id.fragment, fragment, a(R.string.artist));
                transaction.a(a(R.string.artist));
                transaction.a();
                ((MainActivity) e()).l().a(a(R.string.artist));
            }
        });
        albumsAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new AlbumListFragment();
                androidx.fragment.app.FragmentTransaction transaction = r().a();
                transaction.a(4097);
                transaction.c(r().d().get(r().b()));
                transaction.a(R.id.fragment, fragment, a(R.string.albums));
                transaction.a(a(R.string.albums));
                transaction.a();
                ((MainActivity) e()).l().a(a(R.string.albums));
            }
        });
        songAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new SongListFragment();
                androidx.fragment.app.FragmentTransaction transaction = r().a();
                transaction.a(4097);
                transaction.c(r().d().get(r().b()));
                transaction.a(R.id.fragment, fragment, a(R.string.all_songs));
                transaction.a(a(R.string.all_songs));
                transaction.a();
                ((MainActivity) e()).l().a(a(R.string.all_songs));
            }
        });

        recentAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DashboardFragment.navigation.a(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return MyFragment;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean b(String query) {
                query = query.replace(" ", "%20");
                PlaybackState.searchQuery = query;
                SearchResultFragment searchResultFragment = new SearchResultFragment();
                androidx.fragment.app.FragmentManager fragmentManager = r();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.a();
                transaction.a(4097);
                transaction.c(fragmentManager.a(HomeFragment.this.a(R.string.home)));
                transaction.a(R.id.fragment, searchResultFragment, HomeFragment.this.a(R.string.search));
                transaction.a(HomeFragment.this.a(R.string.search));
                transaction.a();
            return true;
        }

        @Override
        public boolean a(String query) {
            return false;
        }
    };
}
