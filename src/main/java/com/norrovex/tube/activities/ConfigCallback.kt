/*
 * Bridges the provider's config listener to a suspended coroutine. A loaded config dismisses the
 * activity's loading dialog, tells the activity the config is ready and resumes with true. An
 * error resumes with false.
 */
package com.norrovex.tube.activities

import android.os.Build
import com.norrovex.tube.model.AppConfigModel
import com.norrovex.tube.provider.AppContentProvider
import com.crashlytics.android.Crashlytics
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ConfigCallback(private val continuation: CancellableContinuation<Boolean>,
		private val activity: HomeActivity
) : AppContentProvider.ConfigListener {

	override fun onConfigLoaded(model: AppConfigModel?) {
		Crashlytics.log("HomeActivity#appConfigModel#onSuccess")
		// Detaching first stops further provider calls even when the early returns below skip
		// everything else.
		AppContentProvider.setConfigListener(null)
		// isDestroyed exists only from API 17, so older devices can check only isFinishing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isDestroyed || activity.isFinishing) return
		} else {
			if (activity.isFinishing) return
		}
		val loadingDialog = activity.loadingDialog
		if (loadingDialog != null && loadingDialog.isShowing) {
			val dialog = activity.loadingDialog
			dialog?.dismiss()
		}
		activity.onConfigReady()
		// Resuming an already completed continuation throws, so the guard covers a second report.
		if (!continuation.isCompleted) continuation.resume(true)
	}

	override fun onConfigError(message: String?) {
		Crashlytics.log("HomeActivity#appConfigModel#onError: $message")
		if (!continuation.isCompleted) continuation.resume(false)
	}
}
