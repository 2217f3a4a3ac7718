/*
 * Shows categories fetched page by page from a remote API in a three-column grid, with search
 * filtering, an empty or error panel, and tap-through to a category's song list. onCreateView
 * builds the grid, the PlaybackController and the scroll listener, then starts the first load.
 * loadCategories runs a CategoryLoadTask for the current page, and its callback appends results to
 * the shared categories list, advances page, and hands off to showCategories or updateEmptyState.
 * The loading, noMoreData and refreshing flags are shared between the scroll listener and the load
 * callback: loading blocks overlapping requests, noMoreData stops paging, and refreshing decides
 * whether the adapter is rebuilt or only notified.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import app.music.adapter.CategoryAdapter;
import app.music.listener.CategoryLoadListener;
import app.listeners.PlayClickListener;
import app.music.model.Category;
import app.music.task.CategoryLoadTask;

import com.garrilin.mp3song.R;
import com.garrilin.mp3song.SongByCatActivity;
import com.garrilin.utils.EndlessScrollListener;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class CategoryListFragment extends Fragment {

    private RecyclerView categoryList;
    private CircularProgressBar loadingBar;
    private FrameLayout emptyView;
    private SearchView searchView;
    private PlaybackController listHelper;
    /**
     * Message set by the last failed or empty load; updateEmptyState compares it against string
     * resources to pick which error layout to inflate.
     */
    private String errorMessage;
    private CategoryAdapter categoryAdapter;
    private ArrayList<Category> categories;
    //Data
    private Boolean loading = false;
    /**
     * Next page number to request from the API; starts at 1 and advances only after a page returns
     * at least one category.
     */
    private int page = 1;
    /**
     * Set once a page comes back empty; after that the scroll listener stops requesting and only
     * hides the adapter footer.
     */
    private Boolean noMoreData = false;
    /**
     * False until the first scroll-triggered load; while false showCategories builds a new
     * adapter, and once set it stays true so the existing adapter is just notified.
     */
    private Boolean refreshing = false;
    private GridLayoutManager gridManager;

    //======================================== FRAGMENT CREATION ========================================//
    public CategoryListFragment() {

    }


    //======================================== MENU ========================================//
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the options menu before inflating, so the search item is not added next to items
        // already in it.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // Get the menu item.
        //Enable MenuItem expand
        MenuItemCompat.setShowAsAction(
                menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Get the SearchView.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        //Add listener to searchview.
        searchView.setOnQueryTextListener(queryListener);

    }

    //Search listener
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView's default behaviour.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Filters only while the search view is expanded; the adapter is still null if the
            // first page has not loaded yet.
            if (categoryAdapter != null && !searchView.isIconified()) {
                categoryAdapter.getFilter().filter(query);
                categoryAdapter.notifyDataSetChanged();
            }
            // Returning true marks the text change as handled here.
            return true;
        }
    };


    //======================================== CATEGORY ========================================//
    private void loadCategories() {
        // Without a network no task is started; the no-internet panel is shown instead and loading
        // is reset so a later scroll can try again.
        if (listHelper.isNetworkAvailable()) {
            // The request built by getApiRequest uses the "cat_list" action and the current page,
            // and the same page is passed again to execute.
            new CategoryLoadTask(new CategoryLoadListener() {
                @Override
                public void onLoadStart() {
                    // The spinner replaces the list only when nothing has been loaded yet; on
                    // later pages the grid stays visible while more items arrive.
                    if(categories.size() == 0) {
                        categories.clear();
                        emptyView.setVisibility(View.GONE);
                        categoryList.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFinished(String response, String errorCode, String errorMessage, ArrayList<Category> categories) {

                    // The callback can arrive after the fragment is detached; getString and the
                    // views are only touched while an activity is attached.
                    if(getActivity() != null) {
                        // A response of "1" is handled as a successful call; any other value shows
                        // the server error panel.
                        if (response.equals("1")) {
                            // Error code "-1" is shown as an unauthorized-access dialog without
                            // touching the list or the page counter.
                            if (errorCode.equals("-1")) {
                                //Unauthorized access
                                listHelper.showErrorDialog(getString(R.string.error_unauth_access), errorMessage);
                            } else {
                                // A non-empty page is appended to the fragment's list and page
                                // advances. The parameter shadows the field, hence the qualified
                                // name. For example, page 1 returning items makes the next request
                                // page 2.
                                if (categories.size() != 0) {
                                    page = page + 1;
                                    CategoryListFragment.this.categories.addAll(categories);
                                    showCategories();
                                } else {
                                    // An empty page ends paging: the footer is hidden, and the
                                    // no-categories panel appears only if nothing was loaded at
                                    // all.
                                    noMoreData = true;
                                    if (categoryAdapter != null) {
                                        categoryAdapter.hideFooter();
                                    }
                                    CategoryListFragment.this.errorMessage = getString(R.string.err_no_cat_found);
                                    updateEmptyState();
                                }
                            }
                        } else {
                            CategoryListFragment.this.errorMessage = getString(R.string.err_server);
                            updateEmptyState();
                        }
                        // Runs for every outcome, so the spinner is hidden and the next scroll can
                        // start another load.
                        loadingBar.setVisibility(View.GONE);
                        loading = false;
                    }
                }
            }, listHelper.getApiRequest("cat_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(String.valueOf(page));
        }else{
            errorMessage =  getString(R.string.err_internet_not_conn);
            loading = false;
            updateEmptyState();
        }

    }

    /**
     * The first page gets a fresh adapter bound to the shared categories list; later pages only
     * notify it, since the list itself has already grown.
     */
    private void showCategories(){
        if (!refreshing) {
            categoryAdapter = new CategoryAdapter(getActivity(), categories);
            categoryList.setAdapter(categoryAdapter);
            updateEmptyState();
        }else{
            categoryAdapter.notifyDataSetChanged();
        }
    }

    //======================================== FRAGMENT LIFE CYCLE ========================================//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Create View
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        //Create Play Controller
        listHelper = new PlaybackController(getActivity(), new PlayClickListener() {
            @Override
            public void onPlayClick(int position, String sourceType) {
                // Opens the song list for the tapped category, passing its id, its name, and the
                // categories label as the type.
                Intent categoryIntent = new Intent(getActivity(), SongByCatActivity.class);
                categoryIntent.putExtra("type", getString(R.string.categories));
                categoryIntent.putExtra("id", categoryAdapter.getItem(position).getId());
                categoryIntent.putExtra("name", categoryAdapter.getItem(position).getName());
                startActivity(categoryIntent);
            }
        });
        //Create data list
        categories = new ArrayList<>();
        //Get ref to view
        loadingBar = view.findViewById(R.id.pb_cat);
        emptyView = view.findViewById(R.id.fl_empty);
        categoryList = view.findViewById(R.id.rv_cat);
        //Prepare list categories
        gridManager = new GridLayoutManager(getActivity(), 3);
        // Makes the footer row span all three columns, while each category cell takes one.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Relies on categoryAdapter having been set before the grid lays out any rows.
                if (categoryAdapter.isFooter(position)) {
                    return gridManager.getSpanCount();
                }
                return 1;
            }
        });
        categoryList.setLayoutManager(gridManager);
        categoryList.setItemAnimator(new DefaultItemAnimator());
        categoryList.setHasFixedSize(true);
        //Add click listener
        categoryList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on the footer are ignored; other positions are passed to
                // PlaybackController.handleClick.
                if (!categoryAdapter.isFooter(position)) {
                    listHelper.handleClick(position, "");
                }
            }
        }));
        //Add Scroller Listener
        categoryList.addOnScrollListener(new EndlessScrollListener(gridManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page argument from EndlessScrollListener is not used; the fragment's own
                // page field decides what is requested.
                if(!noMoreData) {
                    if(!loading) {
                        // Set before posting, so further scroll events are ignored until the load
                        // callback or the offline branch clears it.
                        loading = true;
                        // Posting with zero delay runs the load in a later main-thread message
                        // instead of inside the scroll callback.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                refreshing = true;
                                loadCategories();
                            }

                        }, 0);
                    }

                }else{
                    categoryAdapter.hideFooter();
                }
            }
        });
        //Load categories
        loadCategories();
        //Set Menu Visibility
        setHasOptionsMenu(true);
        //Finish Oncreate
        return view;
    }

    /**
     * Shows the grid when any category is loaded. Otherwise it rebuilds the empty panel, choosing
     * the no-data, no-internet or server layout by matching errorMessage against the same string
     * resources that loadCategories sets.
     */
    public void updateEmptyState(){
        if(categories.size() > 0){
            categoryList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            categoryList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Removes the previous error layout so panels do not stack up after repeated failures.
            emptyView.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = null;
            if(errorMessage.equals(getString(R.string.err_no_cat_found))){
                rootView =  layoutInflater.inflate(R.layout.layout_err_nodata, null);
            }else if(errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                rootView =  layoutInflater.inflate(R.layout.layout_err_internet, null);
            }else if(errorMessage.equals(getString(R.string.err_server))) {
                rootView =  layoutInflater.inflate(R.layout.layout_err_server, null);
            }
            ((TextView)rootView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // The retry button reruns the load for the current page.
            rootView.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
            emptyView.addView(rootView);
        }
    }
}
