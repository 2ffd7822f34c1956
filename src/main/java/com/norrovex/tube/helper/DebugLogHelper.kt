/*
 * Sends diagnostic logs to the API on IO coroutines, gated by the remote app config. Video logs
 * need debugging enabled and a user with an auth token. Debug mode 2 then limits them to the
 * comma-separated debugCountries list, mode 1 to the single debugUserId, and any other mode adds
 * no filter. Login errors need only sendLoginLogs.
 */
package com.norrovex.tube.helper

import android.os.Build

import com.norrovex.tube.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object DebugLogHelper {

	fun sendVideoLogs(status: Int, logMsg: String) {
		val appConfig = App.appConfigOrDefault
		if (appConfig.isDebugEnabled!!) {

			val user = App.instance.myPrefs.user ?: return
			if (user?.authToken.isNullOrEmpty()) return

			if (appConfig.debugMode == 2) {
				if (appConfig?.debugCountries.isNullOrEmpty() || appConfig.debugCountries.isNullOrBlank())
					return

				// Entries are matched exactly against the country code; with "US,DE", only US and
				// DE pass.
				val list = appConfig.debugCountries?.split(",")
				if (list == null || ! list.contains(App.getCountryCode()))
					return
			}

			if (appConfig.debugMode == 1 && appConfig.debugUserId != user.userId)
				return

			GlobalScope.async(Dispatchers.IO) {
				App.instance.retrofitHelper.apiService.debugLog(
					status, Build.VERSION.RELEASE,
					Build.MANUFACTURER + " " + Build.MODEL
                        + ", AppVer: 26",
					logMsg
				)
			}
		}
	}

	/**
	 * Unlike video logs, this sends without a logged-in user.
	 */
	fun sendLoginError(logMsg: String) {
		val appConfig = App.appConfigOrDefault
		if (appConfig.sendLoginLogs!!) {
			GlobalScope.async(Dispatchers.IO) {
				App.instance.retrofitHelper.apiService.debugLoginLog(
					Build.VERSION.RELEASE, Build.MANUFACTURER + " " + Build.MODEL,
					logMsg
				).execute()
			}
		}
	}

}
