/*
 * Shows recently played songs from LocalSongStore in a vertical list and starts playback of the
 * whole list when a song is tapped. Each new view loads the songs in an AsyncTask started from
 * onCreateView. The adapter is built only in onPostExecute, so until then recentAdapter is null,
 * and both the search listener and the event handler check for it. A tap rewrites the shared
 * PlaybackState to this list and position before PlayerService receives the play action. The
 * fragment is registered on the event bus only between onStart and onStop, and an Album event
 * during that time refreshes the rows.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.PlayerService;
import com.garrilin.mp3song.R;

import com.garrilin.utils.EventBusHelper;
import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.FavoritesAdapter;
import app.listeners.ItemActionListener;
import app.listeners.PlayClickListener;
import app.models.Album;
import app.models.Song;

public class RecentFragment extends Fragment {

	private RecyclerView recentList;

	private PlaybackController clickHelper;

	private FavoritesAdapter recentAdapter;

	private FrameLayout emptyView;
	private SearchView searchView;
	/**
	 * Becomes PlaybackState.playlistType when playback starts from this list.
	 */
	private String category = "recent";

	private LocalSongStore historyStore;
	private ArrayList<Song> recentSongs;

	/**
	 * Registering in onStart and unregistering in onStop keeps the bus from delivering to a
	 * stopped fragment. A pending sticky event is delivered at registration.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EventBusHelper.getBus().register(this);
	}

	@Override
	public void onStop() {
		EventBusHelper.getBus().unregister(this);
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_recent_songs, container, false);
		setHasOptionsMenu(true);
		historyStore = new LocalSongStore(getActivity());

		// All shared playback fields are written before startService, so they are in place when
		// the intent is delivered.
		clickHelper = new PlaybackController(getActivity(), new PlayClickListener() {
			@Override
			public void onPlayClick(int position, String itemid) {

				PlaybackState.isOnline = true;
				PlaybackState.playlist.clear();
				// Replaces the shared playlist with a copy of this fragment's loaded songs.
				PlaybackState.playlist.addAll(recentSongs);
				PlaybackState.playlistType = category;
				PlaybackState.isNewPlaylist = true;
				PlaybackState.playPosition = position;
				// start playback in the player service
				Intent intent = new Intent(getActivity(), PlayerService.class);
				intent.setAction("action.ACTION_PLAY");
				getActivity().startService(intent);
			}
			});

		recentSongs = new ArrayList<>();
		emptyView = rootView.findViewById(R.id.fl_empty);
		recentList = rootView.findViewById(R.id.rv_recent);
		recentList.setLayoutManager(new LinearLayoutManager(getActivity()));
		recentList.setItemAnimator(new DefaultItemAnimator());
		recentList.setHasFixedSize(true);
		recentList.setNestedScrollingEnabled(false);

		// Fills recentSongs off the main thread, capped at PlaybackState.recentLimit. The list is
		// handed to an adapter only after loading finishes.
		new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				recentSongs.addAll(historyStore.loadRecentSongs(true, PlaybackState.recentLimit));
				return null;
			}

			@Override
			protected void onPostExecute(String s) {

				// Skips building the adapter if the fragment was detached while the task ran.
				if (getActivity() != null) {
					recentAdapter = new FavoritesAdapter(getActivity(), recentSongs, new ItemActionListener() {
						@Override
						public void onItemClick(int position) {

							clickHelper.handleClick(position, "");
						}

						@Override
						public void onDataChanged() {

						}
					}, "online");
					recentList.setAdapter(recentAdapter);
					updateEmptyState();
				}
				super.onPostExecute(s);
			}
		}.execute();

		return rootView;
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.menu_search, menu);
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
		searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setOnQueryTextListener(queryListener);
		super.onCreateOptionsMenu(menu, inflater);
	}

	SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextChange(String s) {
			if (recentAdapter != null && !searchView.isIconified()) {
				recentAdapter.getFilter().filter(s);
				recentAdapter.notifyDataSetChanged();
			}
			return true;
		}

		@Override
		public boolean onQueryTextSubmit(String s) {
			return false;
		}
	};

	/**
	 * The retry button is hidden. No message text is set here, so the inflated layout shows
	 * whatever text it already holds.
	 */
	public void updateEmptyState()
	{
		if (recentSongs.size() > 0) {
			recentList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			recentList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View errorView = inflater.inflate(R.layout.layout_err_nodata, null);
			errorView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
			emptyView.addView(errorView);
		}
	}

	/**
	 * Because the subscription is sticky, an Album event posted before registration still arrives
	 * when onStart registers. Only the event's arrival matters, not its content. Removing the
	 * sticky event afterwards stops it from being delivered again at the next onStart.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEquilizerChange(Album albumRefresh) {
		// the adapter is created asynchronously and may not exist yet
		if (recentAdapter != null) {
			recentAdapter.notifyDataSetChanged();
		}
		EventBusHelper.getBus().removeStickyEvent(albumRefresh);
	}
}
