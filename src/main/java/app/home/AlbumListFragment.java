/*
 * Shows a three-column grid loaded from the server and opens the songs of a tapped item.
 * onCreateView starts the load through onClick, which is also the retry button. When the task
 * finishes, a new adapter is built from the returned lists, and an error view shows if it has no
 * rows. Subclasses change the request, the adapter, the song type sent on tap, or the tap action
 * itself. The adapter is replaced on each load, so openItem reads whichever adapter is current.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdapter;
import app.adapters.FilterAdapter;
import app.listener.HomeLoadCallback;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;
import app.task.HomeLoadTask;

import com.garrilin.mp3song.R;
import com.garrilin.mp3song.SongByCatActivity;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class AlbumListFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView before the first load, so getRequest may use it.
     */
    protected PlaybackController listHelper;
    /**
     * Null until the first load finishes; each finished load replaces it.
     */
    protected FilterAdapter<?> adapter;
    private RecyclerView grid;
    private View loadingBar;
    private FrameLayout emptyView;

    protected String getRequest() {
        // Page 0 with all other fields empty; subclasses change the action or these fields.
        return listHelper.getApiRequest("album_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }

    protected FilterAdapter<?> createAdapter(ArrayList<Album> albums, ArrayList<Artist> artists) {
        // Only the albums are shown here; subclasses pick other lists from the same load.
        return new AlbumAdapter(albums);
    }

    // The server's type of the songs of a tapped item
    protected String getItemType() {
        return "albums";
    }

    protected void openItem(int position) {
        // The cast holds while createAdapter returns an AlbumAdapter; subclasses with other item
        // types override openItem.
        Album album = (Album) adapter.getItem(position);
        startActivity(new Intent(getActivity(), SongByCatActivity.class)
                .putExtra("type", getItemType())
                .putExtra("id", album.getId())
                .putExtra("name", album.getName()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        listHelper = new PlaybackController(getActivity());
        loadingBar = view.findViewById(R.id.pb_cat);
        emptyView = view.findViewById(R.id.fl_empty);
        grid = view.findViewById(R.id.rv_cat);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Taps are caught on the grid rather than by the adapter, whose listener is null for these
        // item types.
        grid.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openItem(position);
            }
        }));
        // Starts the first load through the same path as the retry button.
        onClick(view);
        return view;
    }

    // Loads the grid; also the retry button
    @Override
    public void onClick(View view) {
        if (!listHelper.isNetworkAvailable()) {
            // Without a network no request goes out, and the error's retry button calls onClick
            // again.
            SongListFragment.showEmpty(emptyView, true, R.layout.layout_err_internet, R.string.err_internet_not_conn, this);
            return;
        }
        new HomeLoadTask(new HomeLoadCallback() {
            @Override
            public void onLoadStarted() {
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinished(String result, ArrayList<Banner> banners, ArrayList<Album> albums,
                                       ArrayList<Artist> artists, ArrayList<Song> songs) {
                // Any result other than "1" counts as a failure, which picks the server error over
                // the no-data message.
                boolean failed = !result.equals("1");
                loadingBar.setVisibility(View.GONE);
                // A new adapter is built even on failure, so the grid shows whatever lists came
                // back; an empty grid brings up the error view.
                adapter = createAdapter(albums, artists);
                grid.setAdapter(adapter);
                SongListFragment.showEmpty(emptyView, adapter.getItemCount() == 0,
                        failed ? R.layout.layout_err_server : R.layout.layout_err_nodata,
                        failed ? R.string.err_server : R.string.err_no_data, AlbumListFragment.this);
            }
        }, getRequest()).execute();
    }
}
