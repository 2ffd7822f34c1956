package com.norrovex.tube.helper

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.norrovex.tube.App
import com.norrovex.tube.R

/**
 * Full-screen ads shown by the episode player between episodes and on leaving it.
 */
object AdHelper {

    /**
     * Loads an interstitial and shows it once loaded, unless the user has purchased the app or the
     * activity is already going away.
     */
    fun showInterstitial(activity: Activity) {
        if (App.isPurchased || activity.isFinishing) return
        val interstitialAd = InterstitialAd(activity)
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id))
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                if (!activity.isFinishing) interstitialAd.show()
            }
        })
        interstitialAd.loadAd(AdRequest.Builder().build())
    }
}
