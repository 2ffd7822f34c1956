// Stand-in for AdMob's com.google.android.gms.ads.InterstitialAd (play-services-ads 18): the ad
// service is not rebuilt. loadAd answers later on the main thread as a served ad would:
// onAdLoaded, or onAdFailedToLoad(ERROR_CODE_NO_FILL) when system property stubs.ads is "fail".
// show() only counts the showing (shownCount) and reports onAdOpened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    public static int shownCount;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fail = "fail".equalsIgnoreCase(System.getProperty("stubs.ads", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !fail;
                AdListener listener = adListener;
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        shownCount++;
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
