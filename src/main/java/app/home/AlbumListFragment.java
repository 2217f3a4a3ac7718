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
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdapter;
import app.listener.HomeLoadCallback;
import app.listeners.PlayClickListener;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;
import app.task.HomeLoadTask;

import com.garrilin.mp3song.R;
import com.garrilin.mp3song.SongByCatActivity;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class AlbumListFragment extends Fragment {

    protected PlaybackController listHelper;
    private RecyclerView albumList;
    private CircularProgressBar loadingBar;
    private FrameLayout emptyView;
    private SearchView searchView;
    private AlbumAdapter albumAdapter;
    private ArrayList<Album> albums;
    private ArrayList<Album> shownAlbums;
    private String errorMessage = "";
    private String searchText = "";

    public AlbumListFragment() {

    }

    protected String getRequest() {
        return listHelper.getApiRequest("album_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }

    // The type SongByCatActivity gets for a tapped item
    protected String getItemType() {
        return a(R.string.albums);
    }

    protected String getEmptyMessage() {
        return a(R.string.err_no_album_found);
    }

    protected void startLoad(HomeLoadCallback callback, String request) {
        new HomeLoadTask(callback, request).execute();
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
            if (albumAdapter != null && !searchView.f()) {
                searchText = query;
                filterAlbums();
                albumAdapter.c();
            }
            return true;
        }
    };

    private void filterAlbums() {
        shownAlbums.clear();
        for (Album album : albums) {
            if (String.valueOf(album.getName()).toLowerCase().contains(searchText.toLowerCase())) {
                shownAlbums.add(album);
            }
        }
    }

    private void loadAlbums() {
        if (listHelper.isNetworkAvailable()) {
            startLoad(new HomeLoadCallback() {
                @Override
                public void onLoadStarted() {
                    emptyView.setVisibility(View.GONE);
                    albumList.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinished(String result, ArrayList<Banner> banners, ArrayList<Album> newAlbums,
                                           ArrayList<Artist> artists, ArrayList<Song> songs) {
                    if (e() != null) {
                        if (result.equals("1")) {
                            albums.clear();
                            albums.addAll(newAlbums);
                            errorMessage = getEmptyMessage();
                            showAlbums();
                        } else {
                            errorMessage = a(R.string.err_server);
                            updateEmptyState();
                        }
                        loadingBar.setVisibility(View.GONE);
                    }
                }
            }, getRequest());
        } else {
            errorMessage = a(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    private void showAlbums() {
        filterAlbums();
        if (albumAdapter == null) {
            albumAdapter = new AlbumAdapter(shownAlbums);
            albumList.setAdapter(albumAdapter);
        } else {
            albumAdapter.c();
        }
        updateEmptyState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        listHelper = new PlaybackController(e(), new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String type) {
                Intent intent = new Intent(e(), SongByCatActivity.class);
                intent.putExtra("type", getItemType());
                intent.putExtra("id", shownAlbums.get(position).getId());
                intent.putExtra("name", shownAlbums.get(position).getName());
                startActivity(intent);
            }
        });
        albums = new ArrayList<>();
        shownAlbums = new ArrayList<>();
        loadingBar = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);
        albumList = (RecyclerView) view.findViewById(R.id.rv_cat);
        albumList.setLayoutManager(new GridLayoutManager(e(), 3));
        albumList.setItemAnimator(new DefaultItemAnimator());
        albumList.setHasFixedSize(true);
        albumList.a(new RecyclerItemClickListener(e(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listHelper.handleClick(position, "");
            }
        }));
        loadAlbums();
        g(true);
        return view;
    }

    public void updateEmptyState() {
        if (albums.size() > 0) {
            albumList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            albumList.setVisibility(View.GONE);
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
                    loadAlbums();
                }
            });
            emptyView.addView(rootView);
        }
    }
}
