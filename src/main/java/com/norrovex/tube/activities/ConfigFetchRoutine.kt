package com.norrovex.tube.activities

import com.norrovex.tube.provider.AppContentProvider
import kotlinx.coroutines.withTimeoutOrNull

internal class ConfigFetchRoutine(private val activity: HomeActivity) {

	suspend fun run() {
		// Waits at most 35 s. Only when that brought no config is the one-shot read tried.
		val loaded = withTimeoutOrNull(35000) {
			ConfigFetchStep(activity).fetch()
		}
		if (loaded == true || activity.isDestroyedOrFinishing) return
		AppContentProvider.fetchConfigs()
		AppContentProvider.observeConfig(ConfigResultHandler(activity))
	}
}
