/*
 * Handles the observed config read. If the activity is still alive, a non-null model signals
 * readiness. Otherwise a 25 s timeout is armed and the real config fetch starts, reporting to
 * ConfigTimeoutCallback.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.model.AppConfigModel
import com.norrovex.tube.provider.AppContentProvider

internal class ConfigResultHandler(private val activity: HomeActivity) : (AppConfigModel?, String?) -> Unit {

	override fun invoke(model: AppConfigModel?, error: String?) {
		error.isNullOrEmpty()

		if (activity.isDestroyedOrFinishing) return
		if (model != null) {
			activity.onConfigReady()
		} else {
			// Retry once more, giving up after the timeout runnable fires
			activity.timeoutHandler.removeCallbacksAndMessages(null)
			activity.timeoutHandler.postDelayed(
					activity.timeoutRunnable?.let { InvokeRunnable(it) }, 25000
			)
			AppContentProvider.setRealConfigListenerFromCompanion(ConfigTimeoutCallback(activity))
			AppContentProvider.fetchRealConfigs()
		}
	}
}
