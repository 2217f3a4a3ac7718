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
import com.irfaan008.irbottomnavigation.SpaceNavigationView;

public class DashboardFragment extends Fragment {

    static SpaceNavigationView navigation;
    private FragmentManager fragmentManager;

    public DashboardFragment() {}

    //======================================== FRAGMENT LIFE CYCLE ========================================//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Create View
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        //Enable menu
        g(true);
        //Get fragment manager
        fragmentManager = r();
        //Setup navigation
        navigation = (SpaceNavigationView)  view.findViewById(R.id.space);
        navigation.a(savedInstanceState);
        //Bind Navigation items
        navigation.a(new com.irfaan008.irbottomnavigation.k(a(R.string.home), R.mipmap.ic_home_bottom));
        navigation.a(new com.irfaan008.irbottomnavigation.k(a(R.string.recent),  R.mipmap.ic_recent));
        navigation.a(new com.irfaan008.irbottomnavigation.k(a(R.string.categories), R.mipmap.ic_categories));
        navigation.a(new com.irfaan008.irbottomnavigation.k(a(R.string.latest), R.mipmap.ic_latest));
        //Bind Home Fragment as Home View
        showFragment(new HomeFragment(), a(R.string.home));
        //Set callback after click on navigation bar
        navigation.setSpaceOnClickListener(new com.irfaan008.irbottomnavigation.l() {
            //Center button
            @Override
            public void a() {
                //1. Display Download List
                Intent intent = new Intent(DashboardFragment.this.e(), OfflineMusicActivity.class);
                DashboardFragment.this.a(intent);
            }

            //Item click
            @Override
            public void a(int itemIndex, String itemName) {
                Fragment fragment;
                switch (itemIndex){
                    case 0:
                        //1. Display home
                        fragment = new HomeFragment();
                        showFragment(fragment, DashboardFragment.this.a(R.string.home));
                        break;
                    case 1:
                        //1. Display Recent tracks
                        fragment = new RecentFragment();
                        showFragment(fragment, DashboardFragment.this.a(R.string.recently_played));
                        break;
                    case 2:
                        //1. Display Categories
                        fragment = new CategoryListFragment();
                        showFragment(fragment, DashboardFragment.this.a(R.string.categories));
                        break;
                    case 3:
                        //1. Display latest tracks
                        fragment = new LatestFragment();
                        showFragment(fragment, DashboardFragment.this.a(R.string.latest));
                        break;
                    default:
                        break;
                }

            }

            //Item reselected
            @Override
            public void b(int itemIndex, String itemName) {
            }
        });
        //Finish
        return  view;
    }

    public void showFragment(Fragment fragment, String fragName){
        FragmentTransaction ft = fragmentManager.a();
        //Open transition
        ft.a(4097);
        if (fragName.equals(a(R.string.search))){
            ft.c(fragmentManager.d().get(fragmentManager.b()));
            ft.a(R.id.fragment_dash, fragment, fragName);
            ft.a(fragName);
        }else{
            ft.b(R.id.fragment_dash, fragment, fragName);
        }
        ft.a();
        ((MainActivity) e()).l().a(fragName);
    }


}
