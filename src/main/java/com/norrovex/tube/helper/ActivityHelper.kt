package com.norrovex.tube.helper

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.activities.EmptyTargetListener
import java.util.WeakHashMap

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

        /** The dialog this helper shows over each activity; weak keys let finished activities go. */
        @JvmField
        val dialogs = WeakHashMap<Activity, Dialog>()

        /** Dismisses the dialog shown over [activity], if one is still showing. */
        @JvmStatic
        fun dismissDialog(activity: Activity) {
            val dialog = dialogs.remove(activity) ?: return
            if (dialog.isShowing) dialog.dismiss()
        }
    }
}
