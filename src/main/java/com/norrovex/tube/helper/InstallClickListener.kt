/*
 * Install button handler in AppHelper's share dialog: opens the store entry for a fixed package.
 */
package com.norrovex.tube.helper

import android.app.Activity
import android.view.View

internal class InstallClickListener internal constructor(private val activity: Activity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        AppHelper.openAppStore(activity, "com.norrovex.app")
    }

}
