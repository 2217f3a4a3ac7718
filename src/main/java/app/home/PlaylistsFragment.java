/*
 * Lists locally stored playlists in a two-column grid, lets the user create a playlist through a
 * dialog, and opens SongByOFFPlaylistActivity for a tapped playlist. The adapter wraps the
 * fragment's own playlists list. Every refresh clears and refills that same list object from
 * LocalSongStore and then notifies the adapter, so one adapter per view stays in step with the
 * data. Refreshes happen after a playlist is added, on every resume after the first, and whenever
 * the fragment becomes visible. updateEmptyState swaps the empty message in or out, and the
 * adapter can also trigger it through onDataChanged.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.R;
import com.garrilin.mp3song.SongByOFFPlaylistActivity;

import com.garrilin.utils.LocalSongStore;
import com.garrilin.utils.PlaybackController;

import java.util.ArrayList;

import app.adapters.PlaylistAdapter;
import app.listeners.ItemActionListener;
import app.listeners.PlayClickListener;
import app.models.PlaylistItem;

public class PlaylistsFragment extends Fragment {

	private FrameLayout emptyView;

	private RecyclerView playlistView;

	private PlaybackController clickHelper;

	private Button addButton;

	private LocalSongStore playlistStore;

	private ArrayList<PlaylistItem> playlists;

	private PlaylistAdapter playlistAdapter;

	/**
	 * Stays false through the first onResume, which only sets it; onCreateView has already loaded
	 * the list at that point.
	 */
	private Boolean loaded = false;

	private SearchView searchView;

	public static PlaylistsFragment newInstance(int pos) {
		return new PlaylistsFragment();
	}

	/**
	 * The input manager is captured up front so the posted runnable below can open the keyboard
	 * once the dialog is showing.
	 */
	private void showAddPlaylistDialog()
	{
		final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		final Dialog dialog_main = new Dialog(getActivity());
		dialog_main.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_main.setContentView(R.layout.layout_dialog_add_playlist);

		final EditText playEditText = dialog_main.findViewById(R.id.et_dialog_addplay);
		ImageView playClose = dialog_main.findViewById(R.id.iv_addplay_close);

		Button addBtn = dialog_main.findViewById(R.id.button_addplay_add);

		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Names that are blank after trimming are ignored and the dialog stays open. The
				// untrimmed text is what gets stored: "   " does nothing, while " Rock " is saved
				// as " Rock ".
				if (!playEditText.getText().toString().trim().isEmpty()) {
					playlists.clear();
					// The collection returned by addPlaylist replaces the list's contents. The
					// false flag matches the one passed to loadPlaylists elsewhere in this
					// fragment.
					playlists.addAll(playlistStore.addPlaylist(playEditText.getText().toString(), false));
					Toast.makeText(getActivity(), getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
					playlistAdapter.notifyDataSetChanged();
					updateEmptyState();
					dialog_main.dismiss();
				}
			}
		});

		playClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_main.dismiss();
			}
		});

		// A transparent window background leaves only the layout's own drawing visible.
		dialog_main.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog_main.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		dialog_main.show();
		// Width is set after show() so the full-width layout applies to the window that is now
		// displayed.
		dialog_main.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Posting defers the focus and keyboard request until the current message finishes, by
		// which time the dialog's window has been attached.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				playEditText.requestFocus();
				inputManager.showSoftInput(playEditText, 0);
			}
		});
	}

	/**
	 * Works from the fragment's unfiltered playlists list. The error layout is rebuilt each time,
	 * and the frame is emptied first so only one copy is ever shown.
	 */
	private void updateEmptyState()
	{
		if (playlists.size() > 0) {
			emptyView.setVisibility(View.GONE);
			playlistView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			playlistView.setVisibility(View.GONE);
			emptyView.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View errorView = inflater.inflate(R.layout.layout_err_nodata, null);
			((TextView) errorView.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_playlist_found));
			errorView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
			emptyView.addView(errorView);
		}
	}

	/**
	 * The first resume follows onCreateView, which has already loaded the list, so it only sets
	 * loaded. Later resumes, for example after returning from a playlist screen, reload from the
	 * store to pick up changes made elsewhere.
	 */
	@Override
	public void onResume()
	{
		if (loaded && playlistAdapter != null) {
			playlists.clear();
			playlists.addAll(playlistStore.loadPlaylists(false));
			playlistAdapter.notifyDataSetChanged();
		} else {
			loaded = true;
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The same false flag goes to both loadPlaylists and the adapter.
		Boolean recentPlay = false;

		View rootView = inflater.inflate(R.layout.fragment_my_playlist, container, false);

		playlistStore = new LocalSongStore(getActivity());

		clickHelper = new PlaybackController(getActivity(), new PlayClickListener() {
			@Override
			public void onPlayClick(int position, String itemID) {
				Intent intent = new Intent(getActivity(), SongByOFFPlaylistActivity.class);
				intent.putExtra("item", playlistAdapter.getItem(position));
				startActivity(intent);
			}
			});

		// The list is created and filled on the main thread before the adapter wraps it. Later
		// refreshes must keep this same instance.
		playlists = new ArrayList<>();
		playlists.addAll(playlistStore.loadPlaylists(recentPlay));

		addButton = rootView.findViewById(R.id.button_add_myplaylist);
		emptyView = rootView.findViewById(R.id.fl_empty);

		playlistView = rootView.findViewById(R.id.rv_myplaylist);
		playlistView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		playlistView.setItemAnimator(new DefaultItemAnimator());
		playlistView.setHasFixedSize(true);
		playlistView.setNestedScrollingEnabled(false);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAddPlaylistDialog();
			}
		});
		// onDataChanged lets changes made through the adapter refresh the empty view.
		playlistAdapter = new PlaylistAdapter(getActivity(), playlists, new ItemActionListener() {
			@Override
			public void onItemClick(int position)
			{

				clickHelper.handleClick(position, "");
			}

			@Override
			public void onDataChanged() {

				updateEmptyState();
			}
		}, recentPlay);
		playlistView.setAdapter(playlistAdapter);
		updateEmptyState();
		setHasOptionsMenu(true);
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

	/**
	 * The adapter is null until onCreateView runs, so a visibility hint that arrives earlier does
	 * not reload anything.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		if (isVisibleToUser && playlistAdapter != null) {
			playlists.clear();
			playlists.addAll(playlistStore.loadPlaylists(false));
			playlistAdapter.notifyDataSetChanged();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Filters only while the search view is expanded. Returning false on submit leaves the default
	 * SearchView behaviour in place.
	 */
	SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextChange(String s) {
			if (playlistAdapter != null && !searchView.isIconified()) {
				playlistAdapter.getFilter().filter(s);
				playlistAdapter.notifyDataSetChanged();
			}
			return true;
		}

		@Override
		public boolean onQueryTextSubmit(String s) {
			return false;
		}
	};
}
