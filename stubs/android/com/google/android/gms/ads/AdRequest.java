// Stand-in for AdMob's com.google.android.gms.ads.AdRequest (play-services-ads 18): the ad service
// is not rebuilt; a request carries nothing the stand-in needs.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code handed to AdListener.onAdFailedToLoad when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
