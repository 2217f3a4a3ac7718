/*
 * Hosts the bottom SpaceNavigationView and swaps child fragments into R.id.fragment_dash when its
 * items are tapped. onCreateView adds four items in a fixed order, shows HomeFragment first, and
 * wires the click listener, whose item index selects the fragment to create. The centre button
 * opens OfflineMusicActivity instead of swapping a fragment. showFragment performs each swap and
 * also sets the host MainActivity's action bar title to the given name.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilin.mp3song.MainActivity;
import com.garrilin.mp3song.OfflineMusicActivity;
import com.garrilin.mp3song.R;
import com.irfaan008.irbottomnavigation.SpaceItem;
import com.irfaan008.irbottomnavigation.SpaceNavigationView;
import com.irfaan008.irbottomnavigation.SpaceOnClickListener;

public class DashboardFragment extends Fragment {

    /**
     * Static, so the navigation view from the most recently created instance is shared by every
     * instance of this class.
     */
    static SpaceNavigationView navigation;
    private FragmentManager fragmentManager;

    public DashboardFragment() {}

    //======================================== FRAGMENT LIFE CYCLE ========================================//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Create View
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        //Enable menu
        setHasOptionsMenu(true);
        //Get fragment manager
        fragmentManager = getFragmentManager();
        //Setup navigation
        navigation = view.findViewById(R.id.space);
        // Gives the saved state to the navigation view before any items are added.
        navigation.initWithSaveInstanceState(savedInstanceState);
        //Bind Navigation items
        navigation.addSpaceItem(new SpaceItem(getString(R.string.home), R.mipmap.ic_home_bottom));
        navigation.addSpaceItem(new SpaceItem(getString(R.string.recent),  R.mipmap.ic_recent));
        navigation.addSpaceItem(new SpaceItem(getString(R.string.categories), R.mipmap.ic_categories));
        navigation.addSpaceItem(new SpaceItem(getString(R.string.latest), R.mipmap.ic_latest));
        //Bind Home Fragment as Home View
        showFragment(new HomeFragment(), getString(R.string.home));
        //Set callback after click on navigation bar
        navigation.setSpaceOnClickListener(new SpaceOnClickListener() {
            //Center button
            @Override
            public void onCentreButtonClick() {
                //1. Display Music Library
                startActivity(new Intent(getActivity(), OfflineMusicActivity.class));
            }

            //Item click
            @Override
            public void onItemClick(int itemIndex, String itemName) {
                // Indices follow the order in which the items were added above: 0 home, 1 recent,
                // 2 categories, 3 latest. Each click creates a new fragment instance.
                switch (itemIndex){
                    case 0:
                        //1. Display home
                        showFragment(new HomeFragment(), getString(R.string.home));
                        break;
                    case 1:
                        //1. Display Recent tracks
                        showFragment(new RecentFragment(), getString(R.string.recently_played));
                        break;
                    case 2:
                        //1. Display Categories
                        showFragment(new CategoryListFragment(), getString(R.string.categories));
                        break;
                    case 3:
                        //1. Display latest tracks
                        showFragment(new LatestFragment(), getString(R.string.latest));
                        break;
                    default:
                        break;
                }

            }

            //Item reselected
            @Override
            public void onItemReselected(int itemIndex, String itemName) {
            }
        });
        //Finish
        return  view;
    }

    /**
     * Normal screens replace the current child. A search screen is instead added on top, hiding
     * the existing fragment, and pushed on the back stack so Back returns to the hidden one.
     */
    public void showFragment(Fragment fragment, String fragName){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //Open transition
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (fragName.equals(getString(R.string.search))){
            // The hidden fragment is picked by back stack size: with an empty back stack this
            // hides fragment 0, and each stacked search entry shifts the index by one.
            ft.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            ft.add(R.id.fragment_dash, fragment, fragName);
            ft.addToBackStack(fragName);
        }else{
            // Replace drops the previous child, so returning to a tab rebuilds it from scratch.
            ft.replace(R.id.fragment_dash, fragment, fragName);
        }
        // The title is set right after commit, and the host activity is cast to MainActivity, so
        // this fragment only works inside that activity.
        ft.commit();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(fragName);
    }


}
