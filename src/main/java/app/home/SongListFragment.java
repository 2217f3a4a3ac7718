package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SongListAdapter;
import app.listener.HomeLoadCallback;
import app.listeners.ItemActionListener;
import app.listeners.PlayClickListener;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;
import app.task.HomeLoadTask;

import com.garrilin.mp3song.PlayerService;
import com.garrilin.mp3song.R;
import com.garrilin.utils.EndlessScrollListener;
import com.garrilin.utils.EventBusHelper;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongListFragment extends Fragment {

    protected PlaybackController listHelper;
    private RecyclerView songList;
    private CircularProgressBar loadingBar;
    private FrameLayout emptyView;
    private SearchView searchView;
    private SongListAdapter songAdapter;
    private ArrayList<Song> songs;
    private ArrayList<Song> shownSongs;
    private String errorMessage = "";
    private String searchText = "";
    private Boolean loading = false;
    private Boolean noMoreData = false;
    private int page = 1;

    public SongListFragment() {

    }

    protected String getRequest(int page) {
        return listHelper.getApiRequest("song_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        b.g.p.g.a(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean b(String query) {
            return false;
        }

        @Override
        public boolean a(String query) {
            if (songAdapter != null && !searchView.f()) {
                searchText = query;
                filterSongs();
                songAdapter.c();
            }
            return true;
        }
    };

    private void filterSongs() {
        String text = searchText.toLowerCase();
        shownSongs.clear();
        for (Song song : songs) {
            if ((song.getTitle() + " " + song.getArtist()).toLowerCase().contains(text)) {
                shownSongs.add(song);
            }
        }
    }

    private void loadSongs() {
        if (listHelper.isNetworkAvailable()) {
            HomeLoadTask loadTask = new HomeLoadTask(new HomeLoadCallback() {
                @Override
                public void onLoadStarted() {
                    if (songs.size() == 0) {
                        emptyView.setVisibility(View.GONE);
                        songList.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFinished(String result, ArrayList<Banner> banners, ArrayList<Album> albums,
                                           ArrayList<Artist> artists, ArrayList<Song> newSongs) {
                    if (e() != null) {
                        if (result.equals("1")) {
                            if (newSongs.size() > 0) {
                                page = page + 1;
                                songs.addAll(newSongs);
                                showSongs();
                            } else {
                                noMoreData = true;
                                errorMessage = a(R.string.err_no_songs_found);
                                updateEmptyState();
                            }
                        } else {
                            errorMessage = a(R.string.err_server);
                            updateEmptyState();
                        }
                        loadingBar.setVisibility(View.GONE);
                        loading = false;
                    }
                }
            }, getRequest(page));
            loading = true;
            loadTask.execute();
        } else {
            errorMessage = a(R.string.err_internet_not_conn);
            loading = false;
            updateEmptyState();
        }
    }

    private void showSongs() {
        filterSongs();
        if (songAdapter == null) {
            songAdapter = new SongListAdapter(e(), shownSongs, new ItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    if (listHelper.isNetworkAvailable()) {
                        listHelper.handleClick(position, "");
                    } else {
                        Toast.makeText(e(), a(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDataChanged() {

                }
            });
            songList.setAdapter(songAdapter);
        } else {
            songAdapter.c();
        }
        updateEmptyState();
    }

    @Override
    public void V() {
        super.V();
        EventBusHelper.getBus().register(this);
    }

    @Override
    public void W() {
        EventBusHelper.getBus().unregister(this);
        super.W();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        listHelper = new PlaybackController(e(), new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String type) {
                PlaybackState.isOnline = true;
                PlaybackState.playlist.clear();
                PlaybackState.playlist.addAll(shownSongs);
                PlaybackState.playlistType = getClass().getSimpleName();
                PlaybackState.isNewPlaylist = true;
                PlaybackState.playPosition = position;
                Intent playIntent = new Intent(e(), PlayerService.class);
                playIntent.setAction("action.ACTION_PLAY");
                e().startService(playIntent);
            }
        });
        songs = new ArrayList<>();
        shownSongs = new ArrayList<>();
        loadingBar = (CircularProgressBar) view.findViewById(R.id.pb_song_by_cat);
        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);
        songList = (RecyclerView) view.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(e());
        songList.setLayoutManager(layoutManager);
        songList.setItemAnimator(new DefaultItemAnimator());
        songList.setHasFixedSize(true);
        songList.a(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int p, int totalItemsCount) {
                if (!noMoreData && !loading) {
                    loading = true;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            loadSongs();
                        }
                    });
                }
            }
        });
        loadSongs();
        g(true);
        return view;
    }

    public void updateEmptyState() {
        if (songs.size() > 0) {
            songList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            songList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) m().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView;
            if (errorMessage.equals(a(R.string.err_internet_not_conn))) {
                rootView = layoutInflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(a(R.string.err_server))) {
                rootView = layoutInflater.inflate(R.layout.layout_err_server, null);
            } else {
                rootView = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            }
            ((TextView) rootView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            rootView.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    noMoreData = false;
                    loadSongs();
                }
            });
            emptyView.addView(rootView);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        if (songAdapter != null) {
            songAdapter.c();
        }
        EventBusHelper.getBus().removeStickyEvent(album);
    }
}
