package com.norrovex.tube.helper

import android.app.Activity
import android.app.Dialog
import java.util.WeakHashMap

/**
 * Dialogs and prompts shown over an activity on the app's behalf; each member takes the activity
 * it works for.
 */
class ActivityHelper {

    companion object {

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
