package com.zhy.http.okhttp;

import android.content.Context;

/** Stand-in for OkHttpUtils: only keeps the settings it is configured with. */
public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private Context context;
    private boolean debug;
    private String tag;
    private int timeoutMillis;

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpUtils init(Context context) {
        this.context = context;
        return this;
    }

    public OkHttpUtils debug(boolean debug, String tag) {
        this.debug = debug;
        this.tag = tag;
        return this;
    }

    public OkHttpUtils timeout(int millis) {
        this.timeoutMillis = millis;
        return this;
    }
}
