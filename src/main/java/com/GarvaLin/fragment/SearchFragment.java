/*
 * Shows channels matching a search term in a three-column grid, with native ads mixed in.
 * onCreateView reads the term from the "search" argument, builds the grid and, only when the
 * device is online, calls getSearchItem. That method sends a GET with the term, passes the body
 * through XorCipher and turns each array entry into an ItemChannel in mListItem. When the request
 * ends, insertAdsinChannel adds ads from MainActivity.nativeAds to the same list and displayData
 * hands it to a new ChannelAdapter.
 */
package com.GarvaLin.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.adapter.ChannelAdapter;
import com.GarvaLin.item.ItemChannel;
import com.GarvaLin.util.Constant;
import com.GarvaLin.util.ItemOffsetDecoration;
import com.GarvaLin.util.NetworkUtils;
import com.GarvaLin.util.XorCipher;
import com.UsaTv.UsaRadio.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Position where the next ad goes; it only grows, by 7 per inserted ad, and being static it
     * keeps its value for later searches and other instances.
     */
    public static int indexS;
    /**
     * Holds both ItemChannel and UnifiedNativeAd objects, hence the Object element type.
     */
    ArrayList<Object> mListItem;
    ChannelAdapter adapter;
    String search;

    private LinearLayout lyt_not_found;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.row_recyclerview, container, false);

        // Without arguments search stays null when the request parameters are built.
        if (getArguments() != null) {
            search = getArguments().getString("search");

        }
        // Immersive flags hide the status and navigation bars; the sticky mode lets them reappear
        // briefly on a swipe.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // A fresh list each time the view is built, so results from an earlier view are not
        // carried over.
        mListItem = new ArrayList<>();

        lyt_not_found = v.findViewById(R.id.lyt_not_found);
        progressBar = v.findViewById(R.id.progressBar);
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // When offline only a toast appears: no request runs, so no adapter is set and the
        // not-found layout keeps its initial state.
        if (NetworkUtils.isConnected(getActivity())) {
            getSearchItem();
        } else {
            Toast.makeText(getActivity(), getString(R.string.conne_msg1), Toast.LENGTH_SHORT)
                    .show();
        }
        return v;
    }

    private void getSearchItem() {
        // First argument false keeps SSL certificate checks; 80 and 443 are the HTTP and HTTPS
        // ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        params.put("get_search_channels", search);
        client.get(Constant.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Hides the grid and the not-found layout while the request runs.
                showProgress(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                showProgress(false);
                String res = new String(responseBody);

                // The body is passed through XorCipher.encrypt with a key from HomeFragment before
                // it can be parsed as JSON; parsing the raw body instead would fail.
                res = XorCipher.encrypt(Constant.MAX_ACTIVITY_TIM, res, HomeFragment.responseKey);

                try {

                    // Every field is read with getString, which throws when a key is missing; the
                    // catch then ends the loop, keeping items parsed before the bad entry and
                    // dropping the rest.
                    JSONObject mainJson = new JSONObject(res);
                    JSONArray jsonArray = mainJson.getJSONArray(Constant.ARRAY_NAME);
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemChannel objItem = new ItemChannel();
                        objItem.setId(objJson.getString(Constant.CHANNEL_ID));
                        objItem.setChannelName(objJson.getString(Constant.CHANNEL_TITLE));
                        objItem.setImage(objJson.getString(Constant.CHANNEL_IMAGE));
                        objItem.setChannelUrl(objJson.getString(Constant.CHANNEL_URL0));
                        objItem.setChannelToken(objJson.getString(Constant.Token));
                        objItem.setChannelUrl2(objJson.getString(Constant.CHANNEL_URL1));
                        objItem.setChannelUrl3(objJson.getString(Constant.CHANNEL_URL2));
                        objItem.setUser(objJson.getString(Constant.CHANNEL_USER));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showProgress(false);
                // The list is still empty here, so displayData, run later from onFinish, leaves
                // this layout visible.
                lyt_not_found.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // Runs after both onSuccess and onFailure, so ads and the adapter are set up once
                // per request.
                insertAdsinChannel();
            }
        });
    }

    /**
     * Each ad goes in at indexS while indexS is below the list size, then indexS moves 7 ahead;
     * the insert shifts later items, so ads sit 7 slots apart counting themselves. Example: indexS
     * 0, ten channels, two ads: ads land at 0 and 7 and indexS ends at 14, so a later search with
     * ten results gets no ads.
     */
    public void insertAdsinChannel() {
        for (UnifiedNativeAd ad : MainActivity.nativeAds) {
            if (indexS < mListItem.size()) {
                mListItem.add(indexS, ad);
                indexS += 7;
            }
        }
        displayData();
    }
    private void displayData() {
        adapter = new ChannelAdapter(getActivity(), mListItem,R.layout.row_channel_item,R.layout.ad_unified);
        recyclerView.setAdapter(adapter);

        // The count includes inserted ads.
        if(adapter.getItemCount() == 0){
            lyt_not_found.setVisibility(View.VISIBLE);
        }else {
            lyt_not_found.setVisibility(View.GONE);
        }
    }

    /**
     * Turning progress off shows the grid but leaves lyt_not_found for the caller to set.
     */
    private void showProgress(boolean isProgress) {
        if(isProgress){
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            lyt_not_found.setVisibility(View.GONE);
        }else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }
}
