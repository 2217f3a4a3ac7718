package com.garrilin.mp3song;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.home.AlbumListFragment;
import app.home.ArtistListFragment;
import app.home.DashboardFragment;
import app.home.DownloadsFragment;
import app.home.FavoritesFragment;
import app.home.PlaylistsFragment;
import app.home.fragments.PlaylistFragment;
import app.home.SongListFragment;
import app.home.listeners.ContentCallback;
import app.home.listeners.SessionCallback;
import app.home.tasks.SessionCheckTask;

import com.garrilin.utils.ContentLoader;
import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.PlaybackController;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.EventListener;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, EventListener {

    FragmentManager fragmentManager;
    /**
     * The three drawer items whose visibility and title follow login state; they are looked up in
     * onCreate.
     */
    MenuItem loginMenuItem;
    MenuItem profileMenuItem;
    MenuItem suggestMenuItem;
    ContentLoader dataLoader;
    PlaybackController sessionHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // Inflates the main content into the frame supplied by the base layout, so the fragment
        // container exists before any fragment is shown.
        getLayoutInflater().inflate(R.layout.content_main, contentFrameLayout);

        Menu menu = navigationView.getMenu();
        loginMenuItem = menu.findItem(R.id.nav_login);
        profileMenuItem = menu.findItem(R.id.nav_profile);
        suggestMenuItem = menu.findItem(R.id.nav_suggest);

        // The menu items must be found first, since updateMenuItems uses them.
        updateMenuItems();

        PlaybackState.isAppOpen = true;
        sessionHelper = new PlaybackController(this);
        sessionHelper.setupWindow(getWindow());
        fragmentManager = getSupportFragmentManager();
        navigationView.setNavigationItemSelectedListener(this);

        dataLoader=new ContentLoader(this, new ContentCallback() {
            @Override
            public void onStart() {

            }
        });
        // Online, loading and start-up wait for the asynchronous session check; offline, cached
        // content is loaded at once. In both cases the dashboard below is shown immediately.
        if(sessionHelper.isNetworkAvailable()){
            verifySession();
        }else {
            dataLoader.load();
            startupHelper.startOffline();
            setupOfflineViews();
            setupOfflineData();
        }
        showDashboard();
    }

    /**
     * Three states: login disabled hides suggest, login and profile; logged in shows profile and
     * turns the login item into logout; logged out hides profile and shows login. It returns early
     * when onCreate has not yet set the items.
     */
    private void updateMenuItems(){
        if (loginMenuItem != null) {
            if (PlaybackState.isLoginEnabled) {
                if(PlaybackState.isLoggedIn) {
                    profileMenuItem.setVisible(true);
                    loginMenuItem.setTitle(getResources().getString(R.string.logout));
                    loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.logout));
                }else{
                    profileMenuItem.setVisible(false);
                    loginMenuItem.setTitle(getResources().getString(R.string.login));
                    loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.login));
                }
            }else {
                suggestMenuItem.setVisible(false);
                loginMenuItem.setVisible(false);
                profileMenuItem.setVisible(false);
            }
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder;
        // The themed builder is used only from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.ThemeDialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.sure_exit));
        builder.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        // Cancel only closes the dialog and leaves the activity open.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        builder.show();
    }

    private void showDashboard(){
        showFragment(new DashboardFragment(), getResources().getString(R.string.dashboard), fragmentManager);
        navigationView.setCheckedItem(R.id.nav_home);
    }

    public void verifySession() {

        SessionCallback callback = new SessionCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String successstatus, String successstatuscode, String message) {
                // Refreshes the menu first, because the check may have changed login state.
                updateMenuItems();

                // "-1" marks an unauthorised session: an error dialog is shown and content is
                // neither loaded nor started. Any other code continues the online start-up.
                if(!successstatuscode.equals("-1")){
                    dataLoader.load();
                    startupHelper.startOnline();
                }else{
                    sessionHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                }
            }
        };

        new SessionCheckTask(this,callback).execute();
    }

    /**
     * Pops every back-stack entry at once, returning to the root fragment. Any title except the
     * dashboard's hides the fragment at index getBackStackEntryCount(), which is 0 after the pops,
     * adds the new fragment over it and pushes one entry. The dashboard title replaces the content
     * without a back-stack entry. For example, going from Albums (count 1) to Artist pops to count
     * 0, hides the root, adds Artist, and the count becomes 1 again.
     */
    public void showFragment(Fragment fragment, String title, FragmentManager fragmentManager) {

        for(int i = fragmentManager.getBackStackEntryCount(); i > 0; --i) {
            fragmentManager.popBackStackImmediate();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // open transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if(!title.equals(getString(R.string.dashboard))) {
            fragmentTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            fragmentTransaction.add(R.id.fragment, fragment, title);
            fragmentTransaction.addToBackStack(title);
        } else {
            fragmentTransaction.replace(R.id.fragment, fragment, title);
        }
        fragmentTransaction.commit();

        getSupportActionBar().setTitle(title);
        // Collapses an expanded player panel so the new fragment is visible.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment fragment;
        String title;
        switch (id) {
            case R.id.nav_home:
                fragment = new DashboardFragment();
                title = getString(R.string.dashboard);
                showFragment(fragment, title, fragmentManager);
                break;
            case R.id.nav_allsongs:
                fragment = new SongListFragment();
                title = getString(R.string.all_songs);
                showFragment(fragment, title, fragmentManager);
                break;
            case R.id.nav_albums:
                fragment = new AlbumListFragment();
                title = getString(R.string.albums);
                showFragment(fragment, title, fragmentManager);
                break;
            case R.id.nav_artist:
                fragment = new ArtistListFragment();
                title = getString(R.string.artist);
                showFragment(fragment, title, fragmentManager);
                break;
            case R.id.nav_downloads:
                // Without permission, the fragment is not shown here; onRequestPermissionsResult
                // opens it once access is granted.
                if(checkStoragePermission()) {
                    fragment = new DownloadsFragment();
                    title = getString(R.string.downloads);
                    showFragment(fragment, title, fragmentManager);
                }
                break;
            case R.id.nav_myplaylist:
                fragment = new PlaylistsFragment();
                title = getString(R.string.myplaylist);
                showFragment(fragment, title, fragmentManager);
                break;
            case R.id.nav_playlist:
                fragment = new PlaylistFragment();
                title = getString(R.string.playlist);
                showFragment(fragment, title, fragmentManager);
                break;
            case R.id.nav_favourite:
                fragment = new FavoritesFragment();
                title = getString(R.string.favourite);
                showFragment(fragment, title, fragmentManager);
                break;
            case R.id.nav_login:
                sessionHelper.clickLogin();
                break;
            case R.id.nav_music_library:
                startActivity(new Intent(MainActivity.this, OfflineMusicActivity.class));
                break;
            case R.id.nav_profile:
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                break;
            case R.id.nav_suggest:
                startActivity(new Intent(MainActivity.this, SuggestionActivity.class));
                break;
            case R.id.nav_settings:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
        }
        // Closes the drawer for every item, including the ones that start another activity;
        // returning true marks the item as selected.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (fragmentManager.getBackStackEntryCount() != 0){
            // Takes the tag of the fragment at index getBackStackEntryCount() as the title, and
            // re-checks the home item when that tag is one of the dashboard-group titles.
            String tag = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()).getTag();
            if (tag.equals(getString(R.string.dashboard)) || tag.equals(getString(R.string.home)) ||
                    tag.equals(getString(R.string.categories)) || tag.equals(getString(R.string.latest))) {
                navigationView.setCheckedItem(R.id.nav_home);
            }
            getSupportActionBar().setTitle(tag);

            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        PlaybackState.isAppOpen = false;
        // Stops the player service only when a player exists and is idle, so music that is playing
        // keeps going after this screen is destroyed.
        if (PlayerService.player != null && !PlayerService.player.isPlaying()) {
            Intent stopIntent = new Intent(getApplicationContext(), PlayerService.class);
            stopIntent.setAction("action.ACTION_STOP");
            startService(stopIntent);
        }
        super.onDestroy();
    }

    @Override
    public Boolean checkStoragePermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result, storage, is checked; an empty array, as from a cancelled
                // request, shows the error toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showFragment(new DownloadsFragment(), getString(R.string.downloads), fragmentManager);
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the menu on each return, since login or logout may have happened in another
        // activity.
        updateMenuItems();
        super.onResume();
    }

}
