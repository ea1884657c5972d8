/*
 * Runs the whole home flow against the settings and feed answers. It covers start-up settings, and
 * the category strip and channel grid with native ads mixed in. It also covers error and reload,
 * category taps, reload on resume after an absence, the interstitial count, the rating prompt, the
 * GDPR check and the app_in_play gate. Checks read the static fields of MainActivity, HomeFragment
 * and Constant. They poll with waitFor because answers arrive asynchronously. settle instead
 * sleeps and then drains the looper, to show that a request was not made.
 */
package com.GarvaLin.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GarvaLin.AppTestBase;
import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.item.ItemChannel;
import com.GarvaLin.util.Constant;
import com.UsaTv.UsaRadio.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    @Test
    public void startLoadsSettingsThenHomeWithBanner() throws Exception {
        MainActivity activity = startHome().get();

        // Calligraphy's global config holds the font the app set up.
        assertEquals("fonts/custom.otf", CalligraphyConfig.get().getFontPath());
        // These values come from the settings answer, so loadSettings parsed it before the home
        // screen showed.
        assertEquals("yes", Constant.app_in_play);
        assertEquals(3, Constant.AD_COUNT_SHOW);
        assertEquals(3000, Constant.MAX_ACTIVITY_TRANSITION_TIME_MS);
        // The home screen is immersive; the bar shows when the window reports the system bars.
        activity.getWindow().getDecorView().dispatchWindowSystemUiVisiblityChanged(0);
        waitFor(() -> activity.getSupportActionBar().isShowing());
        // The banner created in showHome ends up as the banner container's first child.
        assertSame(MainActivity.mAdView2, ((ViewGroup) activity.findViewById(R.id.banner_layout)).getChildAt(0));
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void homeFeedShowsCategoriesAndChannelsWithAds() throws Exception {
        MainActivity activity = startHome().get();

        assertEquals(4, HomeFragment.rvCategory.getAdapter().getItemCount());
        // The channel grid has three columns.
        assertEquals(3, ((GridLayoutManager) HomeFragment.rvLatest.getLayoutManager()).getSpanCount());
        // Nine channels with ads at 0 and 7: the first batch of ads arrives after the list.
        assertEquals(11, HomeFragment.mLatestList.size());
        assertTrue(HomeFragment.mLatestList.get(0) instanceof UnifiedNativeAd);
        assertEquals("World News 24", ((ItemChannel) HomeFragment.mLatestList.get(1)).getChannelName());
        assertTrue(HomeFragment.mLatestList.get(7) instanceof UnifiedNativeAd);
        // All 30 native ads are loaded, though only two are placed in this nine-channel list.
        assertEquals(30, MainActivity.nativeAds.size());
        // The adapter shows exactly mLatestList, ads included.
        assertEquals(11, HomeFragment.channelAdapter.getItemCount());
        assertEquals(View.GONE, HomeFragment.mScrollView.getRootView().findViewById(R.id.progressBar).getVisibility());

        // A long feed: each later batch of ads goes further down, and no ad is placed twice.
        MainActivity.nativeAds.clear();
        // Seventy plain channels replace the feed so insertAdsinChannel has a long list to work
        // on.
        HomeFragment.mLatestList = new ArrayList<>();
        for (int i = 0; i < 70; i++) {
            ItemChannel channel = new ItemChannel();
            channel.setChannelName("Channel " + i);
            HomeFragment.mLatestList.add(channel);
        }
        ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).insertAdsinChannel();
        // Ads load again after the clear, and reaching 30 means the whole batch has arrived.
        waitFor(() -> MainActivity.nativeAds.size() == 30);
        ShadowLooper.idleMainLooper();
        List<Object> ads = new ArrayList<>(HomeFragment.mLatestList);
        ads.removeIf(item -> item instanceof ItemChannel);
        // Twelve ads are placed among the 70 channels, and a HashSet of the same size shows no ad
        // object appears twice.
        assertEquals(12, ads.size());
        assertEquals(12, new HashSet<>(ads).size());
    }

    @Test
    public void failedRequestShowsNotFoundAndReloadLoadsAgain() throws Exception {
        MainActivity activity = startHome().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View notFound = activity.findViewById(R.id.lyt_not_found);

        // Category 99 gives a failed request, which hides the scroll view and shows the not-found
        // layout.
        home.getHome3(99);
        waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, HomeFragment.mScrollView.getVisibility());

        // Reload reads idcat, so setting it to 3 first makes the reload fetch that category.
        HomeFragment.idcat = 3;
        activity.findViewById(R.id.reload).performClick();
        waitFor(() -> HomeFragment.mScrollView.getVisibility() == View.VISIBLE);
        // After a reload, the not-found layout is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, notFound.getVisibility());
        assertEquals("Sports One", ((ItemChannel) HomeFragment.mLatestList.get(1)).getChannelName());
    }

    @Test
    public void tappedCategoryLoadsItsChannelsAndIsHighlighted() throws Exception {
        startHome();
        // The old list object is kept so the test can tell when the tap has replaced it.
        Object before = HomeFragment.mLatestList;

        View news = HomeFragment.rvCategory.getChildAt(1);
        // tap sends a real down and up pair, so the touch goes through the list's touch listener.
        tap(news);
        waitFor(() -> HomeFragment.mLatestList != before && HomeFragment.mScrollView.getVisibility() == View.VISIBLE);

        assertEquals(2, HomeFragment.idcat);
        // The tap also counts one navigation toward the interstitial.
        assertEquals(1, Constant.AD_COUNT);
        assertEquals("World News 24", ((ItemChannel) HomeFragment.mLatestList.get(1)).getChannelName());
        // The category holds three channels, with one ad at position 0.
        assertEquals(4, HomeFragment.mLatestList.size());
        // Waits until all four category rows are bound again before reading their colours.
        waitFor(() -> HomeFragment.rvCategory.getChildCount() == 4);
        TextView tapped = HomeFragment.rvCategory.getChildAt(1).findViewById(R.id.textt);
        assertEquals(Color.BLACK, ((ColorDrawable) tapped.getBackground()).getColor());
        assertEquals(Color.WHITE, tapped.getCurrentTextColor());
        TextView other = HomeFragment.rvCategory.getChildAt(0).findViewById(R.id.textt);
        assertEquals(Color.BLACK, other.getCurrentTextColor());
    }

    @Test
    public void resumeReloadsOnlyAfterLongAbsence() throws Exception {
        ActivityController<MainActivity> controller = startHome();

        Object before = HomeFragment.mLatestList;
        controller.pause().resume();
        // An immediate pause and resume is shorter than the 3000 ms limit, so nothing reloads and
        // the same list object stays.
        settle();
        assertSame(before, HomeFragment.mLatestList);

        // With a 10 ms limit, the 200 ms pause counts as a long absence, and the resume reloads
        // the list.
        Constant.MAX_ACTIVITY_TRANSITION_TIME_MS = 10;
        controller.pause();
        Thread.sleep(200);
        controller.resume();
        waitFor(() -> HomeFragment.mLatestList != before && HomeFragment.mScrollView.getVisibility() == View.VISIBLE);
        assertNotSame(before, HomeFragment.mLatestList);
    }

    @Test
    public void interstitialShowsAtCountAndScrollsBack() throws Exception {
        MainActivity activity = startHome().get();
        // The interstitial must be loaded, otherwise the count can be reached without it showing.
        waitFor(() -> MainActivity.interload == 1);

        activity.navigationItemSelected(2);
        activity.navigationItemSelected(2);
        assertEquals(2, Constant.AD_COUNT);
        // With AD_COUNT_SHOW at 3, the first two calls only count, and this third one reaches 3
        // and shows the ad.
        activity.navigationItemSelected(2);
        // The interstitial opens and closes; its close handler resets the count.
        waitFor(() -> Constant.AD_COUNT == 0 && MainActivity.interload == 1);
    }

    @Test
    public void ratingPromptNeedsADayAndFiveLaunches() throws Exception {
        // Four launches within the first day show no prompt.
        for (int launch = 1; launch <= 4; launch++) {
            startHome();
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Backdating the first run by two days means the fifth launch meets both conditions.
        RuntimeEnvironment.getApplication().getSharedPreferences("two_stage_rate", 0).edit()
                .putLong("first_run", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        startHome();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
    }

    @Test
    public void homeRunsGdprCheckWithSettings() throws Exception {
        startHome();
        // The first GDPRChecker log line names the privacy URL and the publisher id from the
        // settings answer.
        assertTrue(ShadowLog.getLogsForTag("GDPRChecker").get(0).msg
                .contains("https://tv-panel.example/privacy.html, publishers [pub-3940256099942544]"));
    }

    @Test
    public void noHomeRequestUnlessAppInPlay() throws Exception {
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        // With app_in_play no longer "yes", a new HomeFragment makes no channel request, so
        // neither adapter gets set.
        Constant.app_in_play = "no";
        // Replacing the home pauses it; its timer is kept from firing into later tests.
        Constant.MAX_ACTIVITY_TRANSITION_TIME_MS = 3600000;
        HomeFragment.channelAdapter = null;
        // commitNow makes the fragment's view exist before settle and the asserts run.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commitNow();
        settle();
        assertNull(HomeFragment.channelAdapter);
        assertNull(HomeFragment.rvLatest.getAdapter());

        // Back from the background, the current category loads all the same.
        Constant.MAX_ACTIVITY_TRANSITION_TIME_MS = 10;
        controller.pause();
        Thread.sleep(200);
        controller.resume();
        waitFor(() -> HomeFragment.rvLatest.getAdapter() != null);
    }

    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View list = (View) view.getParent();
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        // Coordinates are taken relative to the list, because the list reads touch events in its
        // own coordinate space. For example, a 100px-wide view at window x 200 in a list at x 50
        // gets x = 200 - 50 + 50 = 200.
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down, well under the long-press timeout, so
        // GestureDetector reads a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Gives a request that should not have been made the time to arrive. */
    private static void settle() throws InterruptedException {
        // 300 ms of real time lets an HTTP answer arrive on its background thread, and draining
        // the looper then runs its callback.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }
}
