package com.norrovex.tube.activities

import com.norrovex.tube.provider.AppContentProvider
import kotlinx.coroutines.withTimeoutOrNull

internal class ConfigFetchRoutine(private val activity: HomeActivity) {

	suspend fun run() {
		// Waits at most 35 s. The handler below is installed whether or not this succeeded.
		withTimeoutOrNull(35000) {
			ConfigFetchStep(activity).fetch()
		}
		if (activity.isDestroyedOrFinishing) return
		AppContentProvider.resetFetch()
		AppContentProvider.setResultHandler(ConfigResultHandler(activity))
	}
}
