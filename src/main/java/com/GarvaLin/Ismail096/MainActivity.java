/*
 * Launch activity that starts by fetching the settings answer, decoding it into Constant's static
 * fields, and only then showing the home fragment and bottom banner. Everything shown after
 * start-up therefore reads the ad ids and counters from that answer, or keeps earlier values if
 * parsing failed. The static fields here are shared with the fragments and ad helpers.
 * navigationItemSelected counts navigations toward the interstitial. A submitted search replaces
 * the container with a SearchFragment on the back stack.
 */
package com.GarvaLin.Ismail096;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.GarvaLin.fragment.HomeFragment;
import com.GarvaLin.fragment.SearchFragment;
import com.GarvaLin.util.AdStatusActivity;
import com.GarvaLin.util.BannerAds2;
import com.GarvaLin.util.Constant;
import com.GarvaLin.util.IsRTL;
import com.GarvaLin.util.PopUpAds;
import com.GarvaLin.util.XorCipher;
import com.UsaTv.UsaRadio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher. Loads the settings from the panel, then shows HomeFragment with the bottom banner
 * under it; a search from the action bar shows SearchFragment in its place.
 */
public class MainActivity extends AdStatusActivity {

    public static AdRequest.Builder builder;
    public static AdView mAdView2;
    public static InterstitialAd mInterstitial;
    public static int interload;
    /**
     * Static, so it outlives this activity and keeps its contents across launches in the same
     * process.
     */
    public static ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    public static TwoStageRate twoStageRate;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy's wrapper applies its configured font to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsRTL.ifSupported(this);
        setContentView(R.layout.activity_main);
        twoStageRate = TwoStageRate.with(this);
        // The container stays empty until this request completes, because showHome is only reached
        // from its onFinish.
        loadSettings();
    }

    /**
     * Reads the Constant fields that nothing else sets from the panel's settings answer. The home
     * screen follows whether they arrived or not.
     */
    private void loadSettings() {
        // Requests use port 80 for http URLs and 443 for https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The handler's callbacks run on the main thread, which is why they can write the Constant
        // fields and commit fragments directly.
        client.get(Constant.update, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with HomeFragment's response key before it is parsed as
                // JSON.
                String jsonData = XorCipher.encrypt(Constant.MAX_ACTIVITY_TIM, new String(responseBody), HomeFragment.responseKey);
                try {
                    JSONObject settings = new JSONObject(jsonData);
                    // Fields are assigned in this order, and a missing or mistyped key throws at
                    // its line. The fields before it take the new values, and the later ones keep
                    // their previous values.
                    Constant.app_in_play = settings.getString("app_in_play");
                    Constant.nat = settings.getString("nat");
                    Constant.privacy_url = settings.getString("privacy_url");
                    Constant.adMobPublisherId = settings.getString("adMobPublisherId");
                    Constant.adMobBannerId = settings.getString("adMobBannerId");
                    Constant.adMobBannerId_player = settings.getString("adMobBannerId_player");
                    Constant.adMobInterstitialId = settings.getString("adMobInterstitialId");
                    // For example, with 3 here, navigationItemSelected can show the interstitial
                    // from the third navigation on.
                    Constant.AD_COUNT_SHOW = settings.getInt("AD_COUNT_SHOW");
                    Constant.MAX_ACTIVITY_TRANSITION_TIME_MS = settings.getLong("MAX_ACTIVITY_TRANSITION_TIME_MS");
                } catch (JSONException e) {
                    // A parse failure is only logged, and onFinish still runs after it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onFinish() {
                // As the last callback, it runs after onSuccess has assigned what it could, so the
                // fragment and banner see the new ids.
                showHome();
            }
        });
    }

    /**
     * HomeFragment's view must exist first: it sets builder and the scroll view that the banner
     * resizes. The settings may arrive after the activity has been stopped, hence state loss is
     * allowed.
     */
    private void showHome() {
        // commitNow runs the transaction synchronously, so the fragment's view and the builder
        // exist by the next lines.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commitNowAllowingStateLoss();
        // A new AdView is created on each call, and its unit id is whatever value Constant holds
        // at this moment.
        mAdView2 = new AdView(this);
        mAdView2.setAdSize(AdSize.SMART_BANNER);
        mAdView2.setAdUnitId(Constant.adMobBannerId);
        BannerAds2.ShowBannerAds(this, findViewById(R.id.banner_layout));
        mAdView2.loadAd(builder.build());
    }

    /**
     * Counts a navigation; from the Constant.AD_COUNT_SHOW-th on, a loaded interstitial shows.
     * PopUpAds resets the count when it closes.
     */
    public void navigationItemSelected(int position) {
        // The count rises on every call whatever the position, which is not read. It keeps rising
        // past AD_COUNT_SHOW while interload is not 1, so a later call can still show the ad.
        Constant.AD_COUNT++;
        if (Constant.AD_COUNT >= Constant.AD_COUNT_SHOW && interload == 1) {
            PopUpAds.ShowInterstitialAds(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final SearchView searchView = new SearchView(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Bundle bundle = new Bundle();
                bundle.putString("search", query);
                SearchFragment fragment = new SearchFragment();
                fragment.setArguments(bundle);
                // Each submit pushes a new SearchFragment onto the back stack, so Back returns to
                // the previous results or the home screen.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                        .addToBackStack(null).commit();
                // Dropping focus closes the keyboard after a submit.
                searchView.clearFocus();
                // Returning true tells SearchView the submit was handled, so it launches no search
                // intent of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behaviour; nothing is searched
                // until the query is submitted.
                return false;
            }
        });
        // SHOW_AS_ACTION_ALWAYS keeps the search field in the action bar instead of the overflow
        // menu.
        menu.add(R.string.search).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
