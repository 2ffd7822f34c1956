/*
 * Closes the login dialog that AppHelper.showLoginDialog stored.
 */
package com.norrovex.tube.helper

import android.view.View

internal object DismissClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        AppHelper.currentDialog?.dismiss()
    }

}
