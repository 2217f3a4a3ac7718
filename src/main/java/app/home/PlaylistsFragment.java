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

	private Boolean loaded = false;

	private SearchView searchView;

	public static PlaylistsFragment newInstance(int pos) {
		PlaylistsFragment f = new PlaylistsFragment();
		return f;
	}

	private void showAddPlaylistDialog()
	{
		final InputMethodManager imageManager = (InputMethodManager) e().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		final Dialog dialog_main = new Dialog(e());
		dialog_main.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_main.setContentView(R.layout.layout_dialog_add_playlist);

		final EditText playEditText = (EditText) dialog_main.findViewById(R.id.et_dialog_addplay);
		ImageView playClose = (ImageView) dialog_main.findViewById(R.id.iv_addplay_close);

		Button addBtn = (Button) dialog_main.findViewById(R.id.button_addplay_add);

		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!playEditText.getText().toString().trim().isEmpty()) {
					playlists.clear();
					playlists.addAll(playlistStore.addPlaylist(playEditText.getText().toString(), false));
					Toast.makeText(e(), getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
					playlistAdapter.c();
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

		dialog_main.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog_main.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		dialog_main.show();
		dialog_main.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				playEditText.requestFocus();
				imageManager.showSoftInput(playEditText, 0);
			}
		});
	}

	private void updateEmptyState()
	{
		if (playlists.size() > 0) {
			emptyView.setVisibility(View.GONE);
			playlistView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			playlistView.setVisibility(View.GONE);
			emptyView.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) m().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View errorView = inflater.inflate(R.layout.layout_err_nodata, null);
			TextView txt = (TextView) errorView.findViewById(R.id.tv_empty_msg);
			txt.setText(getString(R.string.err_no_playlist_found));
			errorView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
			emptyView.addView(errorView);
		}
	}

	@Override
	public void U()
	{
		if (loaded && playlistAdapter != null) {
			playlists.clear();
			playlists.addAll(playlistStore.loadPlaylists(false));
			playlistAdapter.c();
		} else {
			loaded = true;
		}
		super.U();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Boolean recentPlay = false;

		View rootView = inflater.inflate(R.layout.fragment_my_playlist, container, false);

		playlistStore = new LocalSongStore(e());

		clickHelper = new PlaybackController(e(), new PlayClickListener() {
			@Override
			public void onPlayClick(int position, String itemID) {
				Intent intent = new Intent(e(), SongByOFFPlaylistActivity.class);
				intent.putExtra("item", playlistAdapter.getItem(position));
				startActivity(intent);
			}
			});

		playlists = new ArrayList<>();
		playlists.addAll(playlistStore.loadPlaylists(recentPlay));

		addButton = (Button) rootView.findViewById(R.id.button_add_myplaylist);
		emptyView = (FrameLayout) rootView.findViewById(R.id.fl_empty);

		playlistView = (RecyclerView) rootView.findViewById(R.id.rv_myplaylist);
		GridLayoutManager playlist_grid = new GridLayoutManager(e(), 2);
		playlistView.setLayoutManager(playlist_grid);
		playlistView.setItemAnimator(new DefaultItemAnimator());
		playlistView.setHasFixedSize(true);
		playlistView.setNestedScrollingEnabled(false);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAddPlaylistDialog();
			}
		});
		playlistAdapter = new PlaylistAdapter(e(), playlists, new ItemActionListener() {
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
		g(true);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.menu_search, menu);
		b.g.p.g.a(menu.findItem(R.id.menu_search), 9);
		searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setOnQueryTextListener(queryListener);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void j(boolean isVisibleToUser)
	{
		if (isVisibleToUser && playlistAdapter != null) {
			playlists.clear();
			playlists.addAll(playlistStore.loadPlaylists(false));
			playlistAdapter.c();
		}
		super.j(isVisibleToUser);
	}

	SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean a(String s) {
			if (playlistAdapter != null && !searchView.f()) {
				playlistAdapter.getFilter().filter(s);
				playlistAdapter.c();
			}
			return true;
		}

		@Override
		public boolean b(String s) {
			return false;
		}
	};
}
