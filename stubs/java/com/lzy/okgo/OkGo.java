package com.lzy.okgo;

import android.app.Application;

/** Stand-in for OkGo: only keeps the application it is configured with. */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application application;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application application) {
        this.application = application;
        return this;
    }
}
