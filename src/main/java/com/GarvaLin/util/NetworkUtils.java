package com.GarvaLin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * True when a network is connected; it does not check that the panel can be reached.
     */
    public static boolean isConnected(Context context) {
        // Needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null and this is false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
