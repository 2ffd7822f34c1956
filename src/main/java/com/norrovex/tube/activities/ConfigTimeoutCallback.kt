/*
 * Receives the result of the real config fetch. Either outcome first clears the activity's timeout
 * handler, so the pending timeout never fires. A config reports readiness unless the activity is
 * gone, and an error reports failure.
 */
package com.norrovex.tube.activities

import android.os.Build
import com.norrovex.tube.model.AppConfigModel
import com.norrovex.tube.provider.AppContentProvider

internal class ConfigTimeoutCallback(private val activity: HomeActivity) : AppContentProvider.ConfigListener {

	override fun onConfigLoaded(model: AppConfigModel?) {
		activity.timeoutHandler.removeCallbacksAndMessages(null)
		AppContentProvider.setConfigListener(null)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isDestroyed) return
		} else {
			if (activity.isFinishing) return
		}
		activity.onConfigReady()
	}

	override fun onConfigError(message: String?) {
		activity.timeoutHandler.removeCallbacksAndMessages(null)
		activity.onConfigFailed()
	}
}
