// Stand-in for AdMob's com.google.android.gms.ads.MobileAds (play-services-ads 18): the ad service
// is not rebuilt. initialize only logs the app id; no network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "stand-in initialized with app id " + applicationCode);
    }
}
