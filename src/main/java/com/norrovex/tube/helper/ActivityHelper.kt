package com.norrovex.tube.helper

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.activities.EmptyTargetListener
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AdsResponse

/**
 * Dialogs, prompts and tours shown over an activity on the app's behalf; each member takes the
 * activity it works for.
 */
class ActivityHelper {

    /**
     * Points the user once at the detail screen's video button (the YouTube list). The flag is
     * cleared before the tour starts, so it is shown at most once.
     */
    fun showTutorial(activity: Activity) {
        val target = activity.findViewById<View>(R.id.floatingPlayButton) ?: return
        if (!App.instance.myPrefs.videoFirstRun) return
        App.instance.myPrefs.videoFirstRun = false
        TapTargetSequence(activity)
            .target(
                TapTarget.forView(target, activity.getString(R.string.tutorial_videos_title),
                    activity.getString(R.string.tutorial_videos_message))
                    .outerCircleColor(R.color.darkPrimaryColor)
                    .titleTextColor(R.color.white)
                    .transparentTarget(true)
            )
            .listener(EmptyTargetListener())
            .start()
    }

    companion object {
        val instance: ActivityHelper by lazy { ActivityHelper() }

        /** The dialog this helper shows over each activity; weak values too, as a dialog holds its activity. */
        @JvmField
        val dialogs = WeakHashMap<Activity, WeakReference<Dialog>>()

        /**
         * Fetches the app's own ads (get_ads) and stores them with the load time; a failed or
         * empty answer keeps the stored list.
         */
        @JvmStatic
        fun refreshAds(activity: Activity) {
            App.instance.retrofitHelper.apiService.getAds().enqueue(object : Callback<AdsResponse> {
                override fun onResponse(call: Call<AdsResponse>, response: Response<AdsResponse>) {
                    val ads = response.body() ?: return
                    App.instance.myPrefs.fleekAdContent = ads.items
                    App.instance.myPrefs.updateLastAdLoadTime()
                }

                override fun onFailure(call: Call<AdsResponse>, t: Throwable) {}
            })
        }

        /** Dismisses the dialog shown over [activity], if one is still showing. */
        @JvmStatic
        fun dismissDialog(activity: Activity) {
            val dialog = dialogs.remove(activity)?.get() ?: return
            if (dialog.isShowing) dialog.dismiss()
        }
    }
}
