package app.home;

import android.content.Context;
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

import app.adapters.ArtistAdapter;
import app.listener.HomeLoadCallback;
import app.listeners.PlayClickListener;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;
import app.task.HomeLoadTask;

import com.garrilin.mp3song.MainActivity;
import com.garrilin.mp3song.R;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class ArtistListFragment extends Fragment {

    private PlaybackController listHelper;
    private RecyclerView artistList;
    private CircularProgressBar loadingBar;
    private FrameLayout emptyView;
    private SearchView searchView;
    private ArtistAdapter artistAdapter;
    private ArrayList<Artist> artists;
    private String errorMessage = "";

    public ArtistListFragment() {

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
            if (artistAdapter != null && !searchView.f()) {
                artistAdapter.getFilter().filter(query);
                artistAdapter.c();
            }
            return true;
        }
    };

    private void loadArtists() {
        if (listHelper.isNetworkAvailable()) {
            HomeLoadTask loadTask = new HomeLoadTask(new HomeLoadCallback() {
                @Override
                public void onLoadStarted() {
                    emptyView.setVisibility(View.GONE);
                    artistList.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinished(String result, ArrayList<Banner> banners, ArrayList<Album> albums,
                                           ArrayList<Artist> newArtists, ArrayList<Song> songs) {
                    if (e() != null) {
                        if (result.equals("1")) {
                            artists.clear();
                            artists.addAll(newArtists);
                            errorMessage = a(R.string.err_no_artist_found);
                            artistAdapter = new ArtistAdapter(e(), artists);
                            artistList.setAdapter(artistAdapter);
                        } else {
                            errorMessage = a(R.string.err_server);
                        }
                        updateEmptyState();
                        loadingBar.setVisibility(View.GONE);
                    }
                }
            }, listHelper.getApiRequest("artist_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            loadTask.execute();
        } else {
            errorMessage = a(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        listHelper = new PlaybackController(e(), new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String type) {
                Artist artist = artistAdapter.getItem(position);
                Fragment artistDetails = new ArtistDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", artist);
                artistDetails.m(bundle);
                androidx.fragment.app.FragmentTransaction transaction = r().a();
                transaction.a(4097);
                transaction.c(ArtistListFragment.this);
                transaction.a(R.id.fragment, artistDetails, a(R.string.albums));
                transaction.a(artist.getName());
                transaction.a();
                if (e() instanceof MainActivity) {
                    ((MainActivity) e()).l().a(artist.getName());
                }
            }
        });
        artists = new ArrayList<>();
        loadingBar = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);
        artistList = (RecyclerView) view.findViewById(R.id.rv_cat);
        artistList.setLayoutManager(new GridLayoutManager(e(), 3));
        artistList.setItemAnimator(new DefaultItemAnimator());
        artistList.setHasFixedSize(true);
        artistList.a(new RecyclerItemClickListener(e(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listHelper.handleClick(position, "");
            }
        }));
        loadArtists();
        g(true);
        return view;
    }

    public void updateEmptyState() {
        if (artists.size() > 0) {
            artistList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            artistList.setVisibility(View.GONE);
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
                    loadArtists();
                }
            });
            emptyView.addView(rootView);
        }
    }
}
