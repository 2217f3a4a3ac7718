/*
 * Lists artists in the shared grid. A tap opens that artist's albums as a fragment stacked over
 * this one, not as a new screen. The request asks for the artist list, and the adapter is built
 * from the artists in the load.
 */
package app.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.adapters.ArtistAdapter;
import app.adapters.FilterAdapter;
import app.models.Album;
import app.models.Artist;

import com.garrilin.mp3song.MainActivity;
import com.garrilin.mp3song.R;

import java.util.ArrayList;

public class ArtistListFragment extends AlbumListFragment {

    @Override
    protected String getRequest() {
        return listHelper.getApiRequest("artist_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }

    @Override
    protected FilterAdapter<?> createAdapter(ArrayList<Album> albums, ArrayList<Artist> artists) {
        return new ArtistAdapter(getActivity(), artists);
    }

    @Override
    protected void openItem(int position) {
        // The cast holds because createAdapter builds an ArtistAdapter.
        Artist artist = (Artist) adapter.getItem(position);
        Fragment artistDetails = new ArtistDetailFragment();
        Bundle bundle = new Bundle();
        // Artist is Serializable through PlaylistItem, so it can travel in the Bundle under
        // "item".
        bundle.putSerializable("item", artist);
        artistDetails.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Hiding instead of replacing keeps this fragment and its loaded grid; popping the back
        // stack shows it again.
        transaction.hide(this);
        transaction.add(R.id.fragment, artistDetails, getString(R.string.albums));
        // The back stack entry is named after the artist.
        transaction.addToBackStack(artist.getName());
        transaction.commit();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(artist.getName());
    }
}
