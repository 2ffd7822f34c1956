/*
 * Suspends until the ConfigCallback registered with the provider reports, and returns its true or
 * false result.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.provider.AppContentProvider
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ConfigFetchStep(private val activity: HomeActivity) {

	suspend fun fetch(): Boolean {
		val loaded = suspendCancellableCoroutine<Boolean> { continuation ->
			AppContentProvider.setConfigListener(ConfigCallback(continuation, activity))
			// Cancellation, such as an outer timeout, also unregisters the listener.
			continuation.invokeOnCancellation { AppContentProvider.setConfigListener(null) }
		}
		AppContentProvider.setConfigListener(null)
		return loaded
	}
}
