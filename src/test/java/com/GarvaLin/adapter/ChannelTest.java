/*
 * Clicks rows of the home grid and checks what the app does with each channel. A channel with one
 * stream starts the player with URL, token and user agent extras. A channel with several streams
 * opens a dialog whose buttons each pick one, plus one button that only closes it. The tests also
 * run the player on the started intent and read its disk cache directory to see the fetched bytes.
 * Finally they drive a row's options popup to add and remove a favourite in the database.
 */
package com.GarvaLin.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.GarvaLin.AppTestBase;
import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.Ismail096.player;
import com.GarvaLin.db.DatabaseHelper;
import com.GarvaLin.fragment.HomeFragment;
import com.GarvaLin.item.ItemChannel;
import com.UsaTv.UsaRadio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChannelTest extends AppTestBase {

    /**
     * The expected stream URLs all share this prefix.
     */
    private static final String STREAM = "https://tv-panel.example/stream/";

    @Test
    public void channelWithOneUrlStartsPlayer() throws Exception {
        MainActivity activity = startHome().get();

        // A channel with one URL starts the player straight away, without a dialog.
        rowOf(HomeFragment.rvLatest, "World News 24").performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(player.class.getName(), intent.getComponent().getClassName());
        assertEquals(STREAM + "worldnews.ts", intent.getStringExtra("videoUrl"));
        assertEquals("tok1", intent.getStringExtra("tok"));
        assertEquals("TVPlayer/1.0", intent.getStringExtra("user"));
    }

    @Test
    public void channelWithSeveralUrlsOpensItsDialog() throws Exception {
        MainActivity activity = startHome().get();

        // The same button leads to different file suffixes on different channels, so each line
        // fixes one channel's button-to-stream mapping.
        assertPlays(activity, "City News", R.id.btn_submit2, "citynews-b.ts");
        assertPlays(activity, "Business Today", R.id.btn_submit2, "business-c.ts");
        assertPlays(activity, "Sports One", R.id.btn_submit, "sportsone-b.ts");
        assertPlays(activity, "Football Live", R.id.btn_submit3, "football-c.ts");

        rowOf(HomeFragment.rvLatest, "Football Live").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_submit4 closes the dialog without starting anything.
        dialog.findViewById(R.id.btn_submit4).performClick();
        assertFalse(dialog.isShowing());
        // This is null because each assertPlays call already consumed its own intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertPlays(MainActivity activity, String title, int button, String stream) {
        rowOf(HomeFragment.rvLatest, title).performClick();
        // The latest dialog is read, so this must come after the click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(STREAM + stream, shadowOf(activity).getNextStartedActivity().getStringExtra("videoUrl"));
    }

    @Test
    public void playerCachesStreamWithAgentAndShowsBannerUntilCountdownEnds() throws Exception {
        MainActivity activity = startHome().get();
        rowOf(HomeFragment.rvLatest, "Action Movies").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();

        // The intent from the click is replayed into a real player, and setup() runs it from
        // onCreate through onResume.
        ActivityController<player> controller = Robolectric.buildActivity(player.class, intent).setup();
        File media = new File(activity.getCacheDir(), "media");
        // The served bytes carry the requested path and agent, so finding this text in a cached
        // span shows both that the stream was cached and that the channel's agent was sent.
        waitFor(() -> cached(media).contains("/stream/action.ts agent TVPlayer/2.0"));

        assertEquals(View.VISIBLE, player.banner_full_view.getVisibility());
        // BannerAds has moved HomeFragment's shared AdView into this player's banner container.
        assertEquals(controller.get().findViewById(R.id.banner), HomeFragment.mAdView.getParent());
        // Eleven seconds of looper time pass the countdown's 10000 ms, and CountDownTimer runs on
        // the looper clock.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.banner_full_view.getVisibility());
        assertEquals(1, player.chektimeFinish);
        // Destroying releases this ExoPlayer before the next player starts.
        controller.destroy();

        // The next channel plays through the same cache.
        rowOf(HomeFragment.rvLatest, "Tennis Channel").performClick();
        Robolectric.buildActivity(player.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The agent differs from the first channel's (1.0 against 2.0), showing each request uses
        // its own channel's user agent.
        waitFor(() -> cached(media).contains("/stream/tennis.ts agent TVPlayer/1.0"));
    }

    /** What the cache under dir holds, leaving out streams still being written (and renamed). */
    private static String cached(File dir) throws Exception {
        StringBuilder text = new StringBuilder();
        File[] streams = dir.listFiles((folder, name) -> !name.endsWith(".tmp"));
        // listFiles returns null before the folder exists, which counts as an empty cache, so
        // waitFor keeps polling.
        for (File stream : streams == null ? new File[0] : streams) {
            for (File span : stream.listFiles()) {
                text.append(new String(Files.readAllBytes(span.toPath())));
            }
        }
        return text.toString();
    }

    @Test
    public void optionsAddAndRemoveFavourite() throws Exception {
        MainActivity activity = startHome().get();
        View row = rowOf(HomeFragment.rvLatest, "Tennis Channel");

        // The menu offers only "add" at this point and only "remove" after it, so the option
        // follows what the database holds.
        chooseOption(activity, row, activity.getString(R.string.option_add_favourite));
        assertEquals(activity.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());
        // A fresh DatabaseHelper reads the stored rows, showing the write reached the database.
        List<Object> favourites = new DatabaseHelper(activity).getFavourite();
        assertEquals(1, favourites.size());
        ItemChannel stored = (ItemChannel) favourites.get(0);
        assertEquals("Tennis Channel", stored.getChannelName());
        assertEquals(STREAM + "tennis.ts", stored.getChannelUrl());
        assertEquals("TVPlayer/1.0", stored.getUser());

        chooseOption(activity, row, activity.getString(R.string.option_remove_favourite));
        assertEquals(activity.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
        assertTrue(new DatabaseHelper(activity).getFavourite().isEmpty());
    }

    /** Opens the row's options menu, checks it offers only this choice, and picks it. */
    private static void chooseOption(MainActivity activity, View row, String title) {
        row.findViewById(R.id.textViewOptions).performClick();
        ShadowLooper.idleMainLooper();
        // The options popup is its own window, so it is found among the window manager's views,
        // where the newest comes last.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> views = windows.getViews();
        ListView menu = find(views.get(views.size() - 1), ListView.class);
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals(title, menu.getAdapter().getItem(0).toString());
        // performItemClick with a null view still calls the popup's item listener for position 0.
        menu.performItemClick(null, 0, 0);
    }
}
