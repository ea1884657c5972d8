package com.GarvaLin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.fragment.HomeFragment;
import com.GarvaLin.fragment.SearchFragment;
import com.GarvaLin.util.Constant;
import com.UsaTv.UsaRadio.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app as its launcher does, against the panel stand-in that PanelListener runs, and
 * waits on the main looper for the panel's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The app keeps its state in static fields; each test starts from a fresh process's values. */
    @Before
    public void resetStatics() {
        MainActivity.nativeAds.clear();
        MainActivity.interload = 0;
        Constant.app_in_play = null;
        Constant.AD_COUNT = 0;
        // Home starts from category 1.
        HomeFragment.idcat = 1;
        HomeFragment.currentItemPos = 0;
        // Left null, so a test can tell whether a launch created a new adapter.
        HomeFragment.channelAdapter = null;
        HomeFragment.wasInBackground = false;
        SearchFragment.indexS = 0;
    }

    /** Runs the main looper, a little clock time at a go, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 20 s limit: a condition that never holds fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main-thread tasks due within 20 ms. The sleep gives network threads time to
            // post their answers.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Starts MainActivity and waits until its home grid shows the panel's channels and ads. */
    public static ActivityController<MainActivity> startHome() throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The grid and ads are static: wait for this launch's own home before looking at them.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) != null
                && MainActivity.nativeAds.size() >= 26 && HomeFragment.rvLatest.getChildCount() > 0);
        // Runs what the last answer posted, so the grid is laid out before returning.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The grid row that shows the channel with this title, scrolled into view. */
    public static View rowOf(RecyclerView grid, String title) {
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            // findViewByPosition only returns attached rows, so each position is scrolled in
            // first.
            grid.scrollToPosition(position);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            View row = grid.getLayoutManager().findViewByPosition(position);
            // Ad rows have no channel_name, so they are skipped.
            TextView name = row.findViewById(R.id.channel_name);
            if (name != null && title.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + title);
    }

    /** The first view of this type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first with the parent checked first: the outermost match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
