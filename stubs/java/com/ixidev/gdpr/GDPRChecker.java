package com.ixidev.gdpr;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/** Stand-in for the GDPR consent checker: keeps its settings and only logs the check. */
public class GDPRChecker {

    private Context context;
    private String privacyUrl;
    private String[] publisherIds;
    private boolean testMode;

    public GDPRChecker() {
    }

    public GDPRChecker withContext(Context context) {
        this.context = context;
        return this;
    }

    public GDPRChecker withPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
        return this;
    }

    public GDPRChecker withPublisherIds(String... ids) {
        this.publisherIds = ids;
        return this;
    }

    public GDPRChecker withTestMode() {
        this.testMode = true;
        return this;
    }

    /** Writes one log line; no consent form is shown. */
    public void check() {
        Log.i("GDPRChecker", "consent check: privacy " + privacyUrl
                + ", publishers " + Arrays.toString(publisherIds));
    }
}
