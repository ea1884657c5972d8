/*
 * Shows a home screen with a horizontal strip of categories above a three-column grid of channels
 * fetched from a server, with native ads mixed into the grid. onCreateView sizes the views from
 * the screen height, sets up the banner, rating prompt and HTTP clients, and, when
 * Constant.app_in_play is "yes", calls getHome. getHome loads categories and channels and, in
 * onFinish, inserts cached ads and builds both adapters. Tapping a category or the reload button
 * calls getHome3, which refetches only that category's channels. Much state is static and shared
 * with other screens, and a pause/resume timer decides whether returning to the screen triggers a
 * reload.
 */
package com.GarvaLin.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.Ismail096.MyApplication;
import com.GarvaLin.Ismail096.player;
import com.GarvaLin.adapter.CategoryAdapter;
import com.GarvaLin.adapter.ChannelAdapter;
import com.GarvaLin.item.ItemCategory;
import com.GarvaLin.item.ItemChannel;
import com.GarvaLin.util.Constant;
import com.GarvaLin.util.ItemOffsetDecoration;
import com.GarvaLin.util.RecyclerTouchListener;
import com.GarvaLin.util.XorCipher;
import com.UsaTv.UsaRadio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ixidev.gdpr.GDPRChecker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the page-change callbacks only onPageSelected does work; the child-attach callbacks keep the
 * selected category row highlighted as rows are recycled.
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener, RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Position in mLatestList where the next native ad goes; it advances by 7 per ad, so after an
     * insert at 0 the next lands at 7, leaving six channels between ads.
     */
    public static int index;
    /**
     * Set to zero on each resume; the num parameter of getHome3 shadows it.
     */
    public static int num;
    public static RecyclerView rvLatest;
    public static RecyclerView rvCategory;
    /**
     * Typed as Object because it mixes ItemChannel rows with UnifiedNativeAd entries; each
     * successful fetch replaces it with a new list.
     */
    public static ArrayList<Object> mLatestList;
    /**
     * Built in displayData2; the native-ad callbacks in LoadNativeAds3 notify it after inserting
     * more ads.
     */
    public static ChannelAdapter channelAdapter;
    public static ScrollView mScrollView;
    public static int activity;
    public static DisplayMetrics dm;
    // Key for decoding the server responses
    public static byte[] responseKey = "YOUR_RESPONSE_KEY".getBytes();
    public static AdView mAdView;
    /**
     * 1 once the banner has loaded, 0 before that or after a failed load.
     */
    public static int checkAdsLoadedPlayer;
    public static List<Integer> solution;
    /**
     * Set true by the timer task when the fragment stays paused longer than
     * Constant.MAX_ACTIVITY_TRANSITION_TIME_MS; read in onResume before
     * stopActivityTransitionTimer clears it.
     */
    public static boolean wasInBackground;
    /**
     * Category id passed to getHome3; starts at 1 and is replaced by the parsed cid of a tapped
     * category.
     */
    public static int idcat = 1;
    /**
     * Index of the selected category in the strip; the attach listener highlights the row at this
     * position.
     */
    public static int currentItemPos;
    public static int screenheight0, screenwidth0, screenheight3;
    /**
     * Counts finished callbacks, success or failure, for the current batch of five native ads.
     */
    public static int CountADS;
    LinearLayout lyt_not_found;
    ProgressBar mProgressBar;
    MyApplication App;
    CategoryAdapter categoryAdapter;
    ArrayList<ItemCategory> mCategoryList;
    public Button reload;
    public int screenheight;
    public int screenheight2;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;
    public RelativeLayout recyclerviewchannel;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every return to the screen.
        num = 0;

        // Must be read before stopActivityTransitionTimer, which resets the flag to false.
        if (HomeFragment.wasInBackground) {
            getHome3(idcat);
        }
        stopActivityTransitionTimer();
    }

    /**
     * A new Timer is made on each pause; its task runs once on the timer's own thread after the
     * delay and only sets the flag.
     */
    public void startActivityTransitionTimer() {
        this.mActivityTransitionTimer = new Timer();
        this.mActivityTransitionTimerTask = new TimerTask() {
            public void run() {
                HomeFragment.wasInBackground = true;
            }
        };

        this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                Constant.MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    public void stopActivityTransitionTimer() {
        // The null checks cover the first resume, when no pause has yet created a timer.
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
        }

        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
        }

        // Cleared even if the task already ran, so the next resume reloads only after another long
        // pause.
        HomeFragment.wasInBackground = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Starts the countdown that marks the fragment as backgrounded if it is not resumed in
        // time.
        startActivityTransitionTimer();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old position is saved before being overwritten so its background can be cleared.
        previousItemPos = currentItemPos;
        currentItemPos = position;
        clearSelectionBackground(previousItemPos);
        setSelectionBackground(currentItemPos);
    }


    private void setSelectionBackground(int position) {
        rvCategory.findViewHolderForPosition(position);
    }

    private void clearSelectionBackground(int position) {
        // previousItemPos holds the old currentItemPos, so the background is cleared only when the
        // selected page actually changed.
        if (position != currentItemPos) {
            final RecyclerView.ViewHolder viewHolder = rvCategory.findViewHolderForPosition(position);
            viewHolder.itemView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // setStatusBarColor exists only from Lollipop, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // The flags are applied each time the view is created, putting the activity window into
        // sticky immersive mode.
        this.getActivity().getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                                // Hide the navigation bar
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                                // Hide the status bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN

                                // Set to IMMERSIVE FULLSCREEN
                                // touch gesture will show system bars
                                // (status and navigation bar) temporarily
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        lyt_not_found = view.findViewById(R.id.lyt_not_found);
        mScrollView = view.findViewById(R.id.scrollView);
        mProgressBar = view.findViewById(R.id.progressBar);
        rvLatest = view.findViewById(R.id.rv_latest);

        rvCategory = view.findViewById(R.id.rv_category);
        recyclerviewchannel = view.findViewById(R.id.channellss);


        // Screen size in pixels drives the heights of the three main areas below.
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight0 = dm.heightPixels;
        screenwidth0 = dm.widthPixels;

        // The fractions 0.13, 0.05 and 0.82 sum to the full screen height; on a 2000 px screen the
        // strip gets 260, the bar 100 and the scroll view 1640, and the int cast truncates any
        // fraction.
        screenheight = (int) (screenheight0 * 0.13);
        android.view.ViewGroup.LayoutParams params = rvCategory.getLayoutParams();
        params.height = screenheight;
        rvCategory.setLayoutParams(params);

        screenheight2 = (int) (screenheight0 * 0.05);
        android.view.ViewGroup.LayoutParams params2 = recyclerviewchannel.getLayoutParams();
        params2.height = screenheight2;
        recyclerviewchannel.setLayoutParams(params2);

        screenheight3 = (int) (screenheight0 * 0.82);
        android.view.ViewGroup.LayoutParams params3 = mScrollView.getLayoutParams();
        params3.height = screenheight3;
        mScrollView.setLayoutParams(params3);

        App = MyApplication.getInstance();
        reload = view.findViewById(R.id.reload);

        // Configures the rating prompt held by MainActivity and asks it to show if its conditions
        // are met; this runs on every view creation.
        MainActivity.twoStageRate.setInstallDays(1).setLaunchTimes(5);
        MainActivity.twoStageRate.resetOnDismiss(true);
        MainActivity.twoStageRate.resetOnFeedBackDeclined(true).resetOnRatingDeclined(true);
        MainActivity.twoStageRate.setShowAppIcon(true);
        MainActivity.twoStageRate.showIfMeetsConditions();
        // Reload refetches only the current category through getHome3, not the full getHome load.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHome3(idcat);
            }
        });

        // Registers the fragment so attached and detached category rows get their highlight colors
        // set.
        rvCategory.addOnChildAttachStateChangeListener(this);
        rvLatest.setHasFixedSize(false);
        rvLatest.setNestedScrollingEnabled(true);
        rvLatest.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        solution = new ArrayList<>();

        rvCategory.setHasFixedSize(false);
        rvCategory.setNestedScrollingEnabled(true);

        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // One decoration instance serves both lists, giving them the same item offset.
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        rvLatest.addItemDecoration(itemDecoration);
        rvCategory.addItemDecoration(itemDecoration);

        rvCategory.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvCategory, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) throws JSONException {
                // Switches MainActivity to navigation item 2, then parses the category's cid; a
                // non-numeric cid throws NumberFormatException from Integer.parseInt.
                MainActivity mn = (MainActivity) requireActivity();
                mn.navigationItemSelected(2);
                idcat = Integer.parseInt(mCategoryList.get(position).getCategoryId());
                // Set before change_categ so displayData3 scrolls to this row and the attach
                // listener highlights it.
                currentItemPos = position;
                change_categ(idcat);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        checkAdsLoadedPlayer = 0;

        // Both HTTP helper libraries are initialised here; OkHttpUtils gets debug logging and a
        // 20000 ms timeout.
        OkHttpUtils.getInstance().init(getActivity()).debug(true, "okHttp").timeout(20000);
        OkGo.getInstance().init(App);

        // Runs the consent check with the app's privacy URL and publisher id, in test mode.
        new GDPRChecker()
                .withContext(getContext())
                .withPrivacyUrl(Constant.privacy_url)
                .withPublisherIds(Constant.adMobPublisherId)
                .withTestMode()
                .check();

        // Fresh lists are created before any fetch, so getHome appends categories to an empty
        // list.
        mLatestList = new ArrayList<>();
        mCategoryList = new ArrayList<>();
        // The banner is created in code and not attached to this layout here; its load state is
        // kept in checkAdsLoadedPlayer.
        mAdView = new AdView(getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(Constant.adMobBannerId_player);
        // This builder is stored on MainActivity and reused for the banner retry and the
        // interstitial requests.
        MainActivity.builder = new AdRequest.Builder();
        mAdView.loadAd(MainActivity.builder.build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                checkAdsLoadedPlayer = 1;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed banner load is retried at once with the same builder.
                checkAdsLoadedPlayer = 0;
                mAdView.loadAd(MainActivity.builder.build());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }


            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        // The home data is fetched only when the flag equals "yes"; null or any other value leaves
        // the lists empty.
        if (Constant.app_in_play != null) {
            if (Constant.app_in_play.equals("yes")) {
                getHome();
            }
        }
        return view;
    }


    /**
     * Requests a batch of five native ads. Each finished callback, loaded or failed, adds one to
     * CountADS; the fifth inserts the cached ads into the channel list, refreshes the adapter and
     * resets the counter.
     */
    private void LoadNativeAds3() {
        AdLoader adLoader = new AdLoader.Builder(getContext(), Constant.nat)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Added at the front, so the newest ad comes first in
                        // MainActivity.nativeAds.
                        MainActivity.nativeAds.add(0, ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        CountADS++;
                        if (CountADS == 5) {
                            insertAdsinChannel3();
                            channelAdapter.notifyDataSetChanged();
                            CountADS = 0;
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        CountADS++;
                        if (CountADS == 5) {
                            insertAdsinChannel3();
                            // Both paths refresh the channel list after inserting the ads.
                            channelAdapter.notifyDataSetChanged();
                            CountADS = 0;
                        }
                    }
                }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Starts from index 0. With 20 channels and 5 cached ads, ads go in at 0, 7, 14 and 21, after
     * which index 28 exceeds the list size of 24, so only four are placed. It then builds both
     * adapters and starts another ad batch.
     */
    public void insertAdsinChannel() {
        index = 0;
        mProgressBar.setVisibility(View.GONE);
        for (UnifiedNativeAd ad : MainActivity.nativeAds) {
            if (index < mLatestList.size()) {
                mLatestList.add(index, ad);
                index = index + 7;
            }
        }
        displayData();
        displayData2();
        LoadNativeAds3();
    }

    /**
     * Continues from the index the previous pass left, so new insertions land further down the
     * list; ads already in the list are not placed again. It keeps asking for more batches of ads
     * until at least 26 are cached.
     */
    public void insertAdsinChannel3() {
        for (UnifiedNativeAd ad : MainActivity.nativeAds) {
            // The contains check keeps an ad from being placed twice, since the same cached ads
            // are walked on every pass.
            if (index < mLatestList.size() && !mLatestList.contains(ad)) {
                mLatestList.add(index, ad);
                index = index + 7;
            }
        }
        if (MainActivity.nativeAds.size() < 26) {
            LoadNativeAds3();
        }
    }

    /**
     * Same placement as insertAdsinChannel from index 0, but it rebuilds only the channel adapter
     * and starts no new ad batch.
     */
    public void insertAdsinChannel2() throws InterruptedException {

        index = 0;
        mProgressBar.setVisibility(View.GONE);
        for (UnifiedNativeAd ad : MainActivity.nativeAds) {
            if (index < mLatestList.size()) {
                mLatestList.add(index, ad);
                index = index + 7;
            }
        }
        displayData2();

    }


    /**
     * Hold the last parsed JSON objects; objJson is overwritten for every row read.
     */
    public JSONObject objJson;
    public JSONObject liveTv;

    public void getHome() {

        // Uses the standard ports, 80 for HTTP and 443 for HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // A full load selects the first category again.
        currentItemPos = 0;
        client.get(Constant.HOME_fi, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // While the request runs the error layout is hidden, the spinner shown and the
                // content hidden.
                lyt_not_found.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                mScrollView.setVisibility(View.VISIBLE);
                // Decoded with the platform default charset.
                String response = new String(responseBody);
                // The raw body goes through XorCipher.encrypt with the shared key before parsing,
                // so the text handed to JSONObject is the transformed form, not the bytes received.
                String jsonData = XorCipher.encrypt(Constant.MAX_ACTIVITY_TIM, response, responseKey);
                try {
                    JSONObject parentObject = new JSONObject(jsonData);
                    // The body must hold a "LIVETV" object containing "cat_list" and
                    // "latest_channels"; a missing key throws JSONException and leaves what was
                    // already parsed.
                    liveTv = parentObject.getJSONObject("LIVETV");
                    JSONArray categoryArray = liveTv.getJSONArray("cat_list");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        objJson = categoryArray.getJSONObject(i);
                        ItemCategory objItem = new ItemCategory();
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setCategoryImage(objJson.getString("category_image"));
                        mCategoryList.add(objItem);
                    }
                    JSONArray latestArray = liveTv.getJSONArray("latest_channels");
                    // A new list is made here, so adapters still bound to the old list show old
                    // data until onFinish rebuilds them.
                    mLatestList = new ArrayList<>();
                    for (int j = 0; j < latestArray.length(); j++) {
                        objJson = latestArray.getJSONObject(j);
                        ItemChannel item = new ItemChannel();
                        item.setId(objJson.getString("id"));
                        item.setChannelName(objJson.getString("channel_title"));
                        item.setImage(objJson.getString("channel_thumbnail"));
                        item.setChannelUrl(objJson.getString("channel_url"));
                        item.setChannelToken(objJson.getString("token_num"));
                        item.setChannelUrl2(objJson.getString("channel_url1"));
                        item.setChannelUrl3(objJson.getString("channel_url2"));
                        item.setUser(objJson.getString("agent"));
                        mLatestList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // What was read stays on screen, with the reload button over it.
                    lyt_not_found.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after success or failure, so ads are inserted and adapters built
                // in both cases; after a failure the channel list is still the empty one from
                // onCreateView.
                super.onFinish();

                insertAdsinChannel();
                // insertAdsinChannel has just replaced channelAdapter through displayData2, so
                // this notifies the new adapter.
                channelAdapter.notifyDataSetChanged();
                // A new interstitial is created on each full load; MainActivity.interload becomes
                // 1 once it has loaded.
                MainActivity.mInterstitial = new InterstitialAd(getContext());
                MainActivity.mInterstitial.setAdUnitId(Constant.adMobInterstitialId);
                MainActivity.mInterstitial.loadAd(MainActivity.builder.build());
                MainActivity.mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        MainActivity.interload = 1;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // On failure the ad counter is reset, player.val is set to 2 and the load
                        // is retried with the same builder.
                        Constant.AD_COUNT = 0;
                        super.onAdFailedToLoad(errorCode);
                        player.val = 2;
                        MainActivity.mInterstitial.loadAd(MainActivity.builder.build());

                    }
                });

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only a failed request hides both spinner and content and shows the error layout.
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
                lyt_not_found.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Reloads the channels for one category and renders the category strip first, when
     * categoryAdapter already exists.
     */
    public void getHome3(int num) {
        // The strip is refreshed and scrolled before the request starts, using the current
        // selection.
        displayData3(currentItemPos);
        // Category 3, for example, requests Constant.HOME_URL followed by "3.php".
        String Api_URL = Constant.HOME_URL + num + ".php";
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(Api_URL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                lyt_not_found.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                mScrollView.setVisibility(View.VISIBLE);
                String response = new String(responseBody);

                String jsonData = XorCipher.encrypt(Constant.MAX_ACTIVITY_TIM, response, responseKey);
                try {
                    JSONObject parentObject = new JSONObject(jsonData);
                    liveTv = parentObject.getJSONObject("LIVETV");
                    JSONArray latestArray = liveTv.getJSONArray("latest_channels");
                    // Categories are left untouched; only the channel list is replaced.
                    mLatestList = new ArrayList<>();
                    mLatestList.clear();
                    for (int j = 0; j < latestArray.length(); j++) {
                        objJson = latestArray.getJSONObject(j);
                        ItemChannel item = new ItemChannel();
                        item.setId(objJson.getString("id"));
                        item.setChannelName(objJson.getString("channel_title"));
                        item.setImage(objJson.getString("channel_thumbnail"));
                        item.setChannelUrl(objJson.getString("channel_url"));
                        item.setChannelToken(objJson.getString("token_num"));
                        item.setChannelUrl2(objJson.getString("channel_url1"));
                        item.setChannelUrl3(objJson.getString("channel_url2"));
                        item.setUser(objJson.getString("agent"));
                        mLatestList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // What was read stays on screen, with the reload button over it.
                    lyt_not_found.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ads are placed into the new channel list and the channel adapter rebuilt; the
                // category adapter is built here only when no categories exist yet.
                try {
                    insertAdsinChannel2();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Covers the case where getHome never filled the categories, such as when
                // app_in_play is not "yes".
                if (mCategoryList.size() == 0) {
                    displayData();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
                lyt_not_found.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A new adapter is made on every call, over the shared mCategoryList.
     */
    private void displayData() {
        categoryAdapter = new CategoryAdapter(getActivity(), mCategoryList, R.layout.row_home_category_item);
        rvCategory.setAdapter(categoryAdapter);

    }

    private void displayData2() {

        // The adapter takes one layout for channel rows and one for ad rows, since the list mixes
        // both.
        channelAdapter = new ChannelAdapter(getActivity(), mLatestList, R.layout.row_home_channel_item, R.layout.ad_unified);
        rvLatest.setAdapter(channelAdapter);
    }

    /**
     * Refreshes the categories when displayData has created categoryAdapter. Position 0 scrolls to
     * the start. Positions above 1 scroll one item further so the next category is also visible.
     * Position 1 does not scroll.
     */
    private void displayData3(int currentItemPos2) {
        // Registers this fragment as the child attach listener again on each reload, replacing
        // the registration in onCreateView rather than adding to it.
        rvCategory.removeOnChildAttachStateChangeListener(this);
        rvCategory.addOnChildAttachStateChangeListener(this);
        // categoryAdapter is null until displayData has run once.
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        if (currentItemPos2 == 0) {
            rvCategory.smoothScrollToPosition(currentItemPos2);
        }
        if (currentItemPos2 > 1) {
            rvCategory.smoothScrollToPosition(currentItemPos2 + 1);
        }
    }


    public int previousItemPos = 0;

    @Override
    public void onChildViewAttachedToWindow(View itemView) {
        // Rows are matched by adapter position, so a row scrolled back into view gets the
        // highlight again when it attaches.
        if (rvCategory.getChildAdapterPosition(itemView) == currentItemPos) {
            TextView t = itemView.findViewById(R.id.textt);
            t.setBackgroundColor(Color.BLACK);
            t.setTextColor(Color.WHITE);

        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View itemView) {
        // Every detached row is reset to white, so a recycled view does not carry the highlight to
        // another position.
        TextView t = itemView.findViewById(R.id.textt);
        t.setBackgroundColor(Color.WHITE);
        t.setTextColor(Color.BLACK);
    }

    /**
     * Ignores num2 and reloads with the static idcat, which the tap handler has just set.
     */
    private void change_categ(int num2) {
        getHome3(idcat);
    }
}
