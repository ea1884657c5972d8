/*
 * Robolectric tests of the search screen, driven through the search view in the activity's window.
 * submit types a query and submits it, flushes pending fragment transactions and returns the
 * fragment now in the container. The first test expects an uppercase query to find mixed-case
 * channel names, with a native ad ahead of them, and expects back to restore the home fragment.
 * The second expects an empty list with the not-found layout for an unknown name, and, once no
 * network is active, a toast and no adapter.
 */
package com.GarvaLin.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.GarvaLin.AppTestBase;
import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.item.ItemChannel;
import com.GarvaLin.util.Constant;
import com.UsaTv.UsaRadio.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    @Test
    public void searchShowsMatchingChannelsWithAdsAndBackReturnsHome() throws Exception {
        MainActivity activity = startHome().get();

        SearchFragment search = submit(activity, "NEWS");
        // The list is read only after the adapter is set; the test takes that as the sign that
        // results are in.
        waitFor(() -> search.recyclerView.getAdapter() != null);

        List<Object> items = search.mListItem;
        assertTrue(items.get(0) instanceof UnifiedNativeAd);
        assertEquals("World News 24", ((ItemChannel) items.get(1)).getChannelName());
        assertEquals("City News", ((ItemChannel) items.get(2)).getChannelName());
        // Exactly three entries means one ad plus the two matching channels, and nothing else.
        assertEquals(3, items.size());

        activity.onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void emptyResultShowsNotFoundAndOfflineShowsToast() throws Exception {
        MainActivity activity = startHome().get();

        SearchFragment search = submit(activity, "no such channel");
        View notFound = search.getView().findViewById(R.id.lyt_not_found);
        waitFor(() -> search.recyclerView.getAdapter() != null);
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, notFound.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next submit sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SearchFragment offline = submit(activity, "news");
        assertEquals(activity.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        assertNull(offline.recyclerView.getAdapter());
    }

    static SearchFragment submit(MainActivity activity, String text) throws Exception {
        // The search pauses the home screen; its timer is kept from firing into later tests.
        Constant.MAX_ACTIVITY_TRANSITION_TIME_MS = 3600000;
        waitFor(() -> find(activity.getWindow().getDecorView(), SearchView.class) != null);
        // Passing true submits the query, as if the user had pressed search.
        find(activity.getWindow().getDecorView(), SearchView.class).setQuery(text, true);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The cast throws if the submit did not put a SearchFragment in the container.
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
