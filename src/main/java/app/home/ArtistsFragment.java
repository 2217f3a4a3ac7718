/*
 * Shows the device's music artists in a three-column grid, read from the MediaStore artists table
 * into the shared PlaybackState.artists list. Loading is lazy: setUserVisibleHint starts
 * LoadArtistsTask only when the fragment becomes visible after its view exists and before the
 * loaded flag is set. The task runs the query in the background, then binds the adapter and
 * switches between the list, progress bar and empty view on the main thread. Because the artist
 * list is static shared state, the query is skipped whenever that list already holds entries.
 * Tapping an artist opens SongByOfflineActivity for that artist, and the search action filters the
 * adapter.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilin.mp3song.R;
import com.garrilin.mp3song.SongByOfflineActivity;

import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.RecyclerItemClickListener;
import com.garrilin.utils.RecyclerItemClickListener.ItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.adapters.ArtistAdapter;
import app.listeners.PlayClickListener;
import app.models.Artist;

public class ArtistsFragment extends Fragment
{

	private CircularProgressBar progressBar;

	private FrameLayout emptyView;

	private RecyclerView artistList;

	private PlaybackController clickHelper;

	private ArtistAdapter artistAdapter;

	private SearchView searchView;

	/**
	 * Filled from a string resource in onCreateView and shown by updateEmptyState when no artists
	 * exist.
	 */
	private String emptyMessage = "";

	/**
	 * Set by showArtists once the adapter is bound; onCreateView resets it so a recreated view
	 * gets loaded again on the next visibility change.
	 */
	private Boolean loaded = false;

	public static ArtistsFragment newInstance(int pos){
        return new ArtistsFragment();
    }

    /**
     * Runs on the background thread of LoadArtistsTask. It appends each cursor row to
     * PlaybackState.artists without clearing it first, so doInBackground calls it only when that
     * list is empty. Each Artist gets the literal string "null" for its last two fields. Any
     * exception is printed and swallowed, which keeps the rows added before the failure.
     */
    private void loadArtists(){
		try {

			Uri audiosUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
			// The row's long _ID is later turned into a String id for Artist and for the intent
			// extra.
			String[] audioCols = {MediaStore.Audio.Media._ID,
					MediaStore.Audio.Artists.ARTIST};
			
			Cursor audioCursor = getActivity().getContentResolver().query(audiosUri, audioCols, null, null, null);
				
			// An empty result makes moveToFirst return false, so nothing is added and
			// updateEmptyState later shows the empty message.
			if (audioCursor != null && audioCursor.moveToFirst()) {
				
				 do {
					 String id =  String.valueOf(audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media._ID)));
					 String name =  audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
					 PlaybackState.artists.add(new Artist(id, name, "null", "null"));
				}while (audioCursor.moveToNext());
				 
			    }

			audioCursor.close();
				
			} catch (Exception e) {
			 e.printStackTrace();
		  }
	}


   /**
    * Creates the adapter only once and reuses it on later calls. The adapter wraps the shared
    * list, so it sees rows loaded earlier. Setting loaded stops setUserVisibleHint from starting
    * another task.
    */
   private void showArtists(){

	   if(artistAdapter == null){

		   artistAdapter = new ArtistAdapter(getActivity(), PlaybackState.artists);
	   }
	   artistList.setAdapter(artistAdapter);
	   loaded = true;

       updateEmptyState();
   }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
		// Reads the id and name from artistAdapter when the tap happens. The adapter exists only
		// after showArtists has run.
		clickHelper = new PlaybackController(getActivity(), new PlayClickListener() {
			@Override
			public void onPlayClick(int position, String itemid) {
				Intent intent = new Intent(getActivity(), SongByOfflineActivity.class);
				// The type extra is the localized artist string, not a fixed key.
				intent.putExtra("type", getString(R.string.artist));
				intent.putExtra("id", artistAdapter.getItem(position).getId());
				intent.putExtra("name", artistAdapter.getItem(position).getName());
				startActivity(intent);
			}
			});

		emptyMessage = getString(R.string.err_no_artist_found);
		progressBar = rootView.findViewById(R.id.pb_cat);
		emptyView = rootView.findViewById(R.id.fl_empty);
		artistList = rootView.findViewById(R.id.rv_cat);
		loaded = false;
		artistList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		artistList.setItemAnimator(new DefaultItemAnimator());
		artistList.setHasFixedSize(true);
		// Each tapped grid position goes to clickHelper, which was built with the listener above.
		artistList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				
				clickHelper.handleClick(position, "");
			}
		}));
		// Without this call, onCreateOptionsMenu is not called for this fragment and the search
		// item never appears.
		setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first means the search item replaces whatever the menu already holds instead of
		// adding to it.
		menu.clear();
		inflater.inflate(R.menu.menu_search, menu);
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
		searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setOnQueryTextListener(queryListener);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		// While the view does not exist yet, artistList is null and this method starts nothing.
		if (isVisibleToUser && artistList != null && !loaded)
			new LoadArtistsTask().execute();

		super.setUserVisibleHint(isVisibleToUser);

	}

	/**
	 * Filters only while the search view is expanded. Returning true marks text changes as
	 * handled, and returning false on submit leaves the default SearchView behaviour in place.
	 */
	SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextChange(String s) {
			if (artistAdapter != null && !searchView.isIconified()) {
				artistAdapter.getFilter().filter(s);
				artistAdapter.notifyDataSetChanged();
			}
			return true;
		}

		@Override
		public boolean onQueryTextSubmit(String s) {
			return false;
		}
	};

	/**
	 * Checks the size of the shared list, not the adapter's filtered result. The empty frame is
	 * cleared before the error layout is inflated, so repeated calls never stack copies. The retry
	 * button is hidden because nothing here retries.
	 */
	public void updateEmptyState()
	{
		if (PlaybackState.artists.size() > 0) {
			artistList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			artistList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View errorView = inflater.inflate(R.layout.layout_err_nodata, null);
			((TextView) errorView.findViewById(R.id.tv_empty_msg)).setText(emptyMessage);
			errorView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
			emptyView.addView(errorView);
		}
	}

    /**
     * onPreExecute hides both views and shows the progress bar, doInBackground loads if needed,
     * and onPostExecute binds the results. The getActivity check skips binding if the fragment was
     * detached while the query ran, because showArtists needs the activity.
     */
    class LoadArtistsTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			if (PlaybackState.artists.size() == 0)
				loadArtists();
			return null;
		}

		@Override
		protected void onPreExecute() {
			emptyView.setVisibility(View.GONE);
			artistList.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String s) {

			if (getActivity() != null) {
				showArtists();
				progressBar.setVisibility(View.GONE);
			}
		}
	}
}
