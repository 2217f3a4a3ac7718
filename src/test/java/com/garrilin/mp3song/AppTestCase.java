/*
 * Base for the app's Robolectric tests, giving each test a freshly reset harness before it runs.
 * Its helpers act as the system or the user would: launching activities and following the ones
 * they start, running started services through one PlayerService, tapping rows with real touch
 * events, toggling connectivity, choosing drawer items and typing searches. Every helper that acts
 * idles the main looper afterwards, so posted work and request results land before the test
 * asserts.
 */
package com.garrilin.mp3song;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

// Shared set-up of the app's tests: backend stand-in, phone songs, player, screens
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app;
    /**
     * Built on the first started service and then reused for the rest of the test, like a service
     * that keeps running.
     */
    private PlayerService service;
    /**
     * The active network saved by setConnected(false) and put back by setConnected(true). If true
     * is called first, it restores null, which means offline.
     */
    private NetworkInfo network;

    @Before
    public void prepareApp() throws Exception {
        AppHarness.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        AppHarness.idle();
        return controller.get();
    }

    protected MainActivity launchMain() {
        return launch(MainActivity.class, new Intent(app, MainActivity.class));
    }

    // Starts the activity the app asked for last, as the system would
    protected Activity followStartedActivity(Activity from) {
        // Robolectric consumes the recorded intent, so each started activity is followed only
        // once. The intent must name its component class.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // Hands the services the app started to PlayerService, as the system would
    protected void runServices() {
        Intent intent;
        // Services are drained one intent at a time until none remain, so starts triggered while
        // handling an earlier start are handled too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(PlayerService.class).create().get();
            }
            service.onStartCommand(intent, 0, 1);
            AppHarness.idle();
        }
    }

    // A finger's tap on the row, through the list's touch handling
    protected void tapRow(RecyclerView list, int position) {
        // getChildAt counts attached rows, so position equals the adapter position only while the
        // list is scrolled to its top.
        View row = list.getChildAt(position);
        // The tap lands at the row's centre: a row with left 0 and width 400 gives x = 200.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down at the same point 50 ms later, which makes a tap rather
        // than a drag. RecyclerItemClickListener acts on this up event.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle();
    }

    // Taps the row and runs the player; returns the title playing
    protected String playRow(RecyclerView list, int position) {
        tapRow(list, position);
        runServices();
        // Reads the song that PlayerService holds after handling the start, not the row's text.
        return PlayerService.currentSong.getTitle();
    }

    protected void setConnected(boolean connected) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        if (!connected) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(connected ? network : null);
    }

    protected void selectDrawerItem(MainActivity main, int itemId) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(itemId));
        AppHarness.idle();
    }

    // Types into the search box of the screen's menu; submit as the keyboard's search key would
    protected void search(Activity activity, String query, boolean submit) {
        // The activity's options menu must hold a menu_search item. Expanding the view first lets
        // the query be set as a user would.
        SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        searchView.setIconified(false);
        searchView.setQuery(query, submit);
        AppHarness.idle();
    }

    protected List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Takes each row's first visible text, so a row that shows none would throw.
            titles.add(AppHarness.visibleTexts(list.getChildAt(i)).get(0));
        }
        return titles;
    }

    protected List<String> texts(Activity activity) {
        return AppHarness.visibleTexts(activity.getWindow().getDecorView());
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
