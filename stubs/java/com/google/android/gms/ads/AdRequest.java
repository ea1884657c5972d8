package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: an empty request token. */
public class AdRequest {

    AdRequest() {
    }

    /** Builds an empty request. */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
