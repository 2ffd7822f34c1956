/*
 * Login button handler for AppHelper's login prompt: starts LoginActivity for a result with
 * request code 222, then dismisses the stored dialog so the prompt does not stay open.
 */
package com.norrovex.tube.helper

import android.app.Activity
import android.content.Intent
import android.view.View

import com.norrovex.tube.activities.LoginActivity

internal class LoginClickListener internal constructor(private val activity: Activity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, LoginActivity::class.java)
        activity.startActivityForResult(intent, 222)
        AppHelper.currentDialog?.dismiss()
    }

}
