/*
 * Shared static settings for the app: JSON key names used to parse server responses, fixed
 * endpoint URLs, and mutable fields for ad ids, counters and flags that other classes fill and
 * read at runtime. No instances are needed, since every member is static.
 */
package com.GarvaLin.util;

import java.io.Serializable;

public class Constant implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Name of the top-level JSON array that SearchFragment reads channels from.
     */
    public static final String ARRAY_NAME = "LIVETV";

    public static String app_in_play;

    // Native, group, Instagram, site, package and privacy settings.
    public static String sep;
    public static String nat;
    public static String facegroup;
    public static String insta;
    public static String site;
    public static String package_name;
    public static String facepage;
    public static String privacy_url;


    //admob and facebook ad ids.
    public static String admob;
    public static String adMobPublisherId;
    public static String adMobBannerId;
    public static String adMobInterstitialId;
    public static String adMobBannerId_player;
    public static String RewardId;
    public static String facebanner;
    public static String facebinter;
    public static String other;


    // AD SHOW
    public static int AD_COUNT = 0;
    public static int AD_COUNT_SHOW = 0;

    /**
     * HOME_fi and HOME_URL are concatenated from this value when the class loads, so changing
     * SERVER_URL afterwards does not change them.
     */
    private static String SERVER_URL = "https://tv-panel.example/1-SA/23-USA/";
    public static final String API_URL = "https://tv-panel.example/1-SA/23-USA/api.php";
    public static final String ipsite = "http://whatismyip.akamai.com/";
    public static final String swift = "http://swiftstreamz.com/SwiftPanel/apiv1.php";
    public static final String update = "https://tv-panel.example/1-SA/23-USA/updateAfrica.php";
    public static final String HOME_fi = SERVER_URL + "allch1.php";
    public static final String HOME_URL = SERVER_URL + "allch";


    // Items fields
    public static final String HOME_LATEST_ARRAY = "latest_channels";  //--- RECENT ARRAY
    public static final String HOME_CATEGORY_ARRAY = "cat_list";          //--- CATEGORY ARRAY


    /**
     * SearchFragment reads each of these channel keys with getString, so a response entry missing
     * any one of them stops parsing at that entry.
     */
    public static final String CHANNEL_TITLE = "channel_title";  //--- CHANNEL TITLE
    public static final String CHANNEL_ID = "id";
    public static final String CHANNEL_IMAGE = "channel_thumbnail"; //--- CHANNEL IMAGE
    public static final String CHANNEL_URL0 = "channel_url";//--- CHANNEL URL0
    public static final String CHANNEL_URL1 = "channel_url1";//--- CHANNEL URL1
    public static final String CHANNEL_URL2 = "channel_url2";//--- CHANNEL URL2
    public static final String CHANNEL_USER = "agent";//--- CHANNEL USER

    public static final String CATEGORY_NAME = "category_name";            //--- CATEGORY TITLE
    public static final String CATEGORY_CID = "cid";                      //--- CATEGORY CID
    public static final String CATEGORY_IMAGE = "category_image";         //--- CATEGORY IMAGE
    /**
     * Key of a channel's token, stored through setChannelToken.
     */
    public static final String Token = "token_num";

    /**
     * Passed as the first argument to XorCipher.encrypt when responses are decoded.
     */
    public static String MAX_ACTIVITY_TIM = "MAX_ACTIVITY_TIM";
    /**
     * Stays 0 until set elsewhere, since it has no initializer.
     */
    public static long MAX_ACTIVITY_TRANSITION_TIME_MS;

    /**
     * Both ad flags start false until set elsewhere.
     */
    public static boolean isInterstitial = false;
    public static boolean isBanner = false;
    public static String AcceptEncoding;
    public static String key;
    public static String UrlrEDbOX;
    public static String version_code;
}
