/*
 * Handles incoming push messages and shows them as notifications. A data message with a "json"
 * entry is parsed into a NotificationModel, and any attached episode or anime is saved to the
 * local database on an IO coroutine. The user's alert preferences are checked next, and then a
 * NotificationImageTask is posted to the main looper. That task loads the image in the background
 * and hands the bitmap, or null, to NotificationHelper. A message without that entry only shows
 * its notification body, and a refreshed token is saved to prefs.
 */
package com.norrovex.tube.firebase

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.norrovex.tube.App
import com.norrovex.tube.helper.NotificationHelper
import com.norrovex.tube.model.NotificationModel
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {

	override fun onMessageReceived(message: RemoteMessage?) {
		super.onMessageReceived(message)
		Log.e(logTag, "onMessageReceived: $message")

		if (message?.data != null && message.data.containsKey("json")) {

			try {
				val data = Gson().fromJson<NotificationModel>(
					message.data["json"],
					NotificationModel::class.java
				)

				// Public and payment notifications pass for everyone; every other type needs a
				// user stored in prefs.
				if (data.type == NotificationModel.TYPE_PUBLIC
					|| data.type  == NotificationModel.TYPE_PAYMENT_NOTIFICATION
					|| App.instance.myPrefs.user != null ) {

					// The episode is stored before the preference checks below, so it is saved
					// even when the alert is suppressed.
					if (data != null && data.videosModel != null) {
						GlobalScope.launch(Dispatchers.IO) {
							App.appDatabase.episodeDao.insert(data.videosModel!!)
						}
					}

					// A dub alert is dropped only when it has no episode and dub alerts are off;
					// with an episode attached it is always shown.
					if (data.type == NotificationModel.TYPE_DUB
						&& data.videosModel == null
						&& !App.instance.myPrefs.dubEpisodeAlert
					) {
						return
					}

					// New anime entries are stored first and shown only if newAnimeAlert is on;
					// new episodes are filtered by newEpisodeAlert.
					if (data.type == NotificationModel.TYPE_NEW_ANIME) {
						if (data != null && data.animeModel != null) {
							GlobalScope.launch(Dispatchers.IO) {
								App.appDatabase.animeDao.insert(data.animeModel!!)
							}
						}
						if (!App.instance.myPrefs.newAnimeAlert)
							return
					} else if (data.type
						== NotificationModel.TYPE_NEW_EPISODE
						&& !App.instance.myPrefs.newEpisodeAlert
					) {
						return
					}

					// AsyncTask must be executed from the main thread, so the task is posted to
					// the main looper.
					Handler(Looper.getMainLooper()).post {
						NotificationImageTask(data).execute()
					}
				}

				// Every data message, whether shown, filtered or failing to parse, returns here
				// and never reaches the body fallback below.
				return
			} catch (e: Exception) {
				Log.e(logTag, "onMessageReceived: ${e.message}", e)
				return
			}
		}

		// Reached only without a "json" entry; an empty or missing body shows nothing.
		if (!message?.notification?.body.isNullOrEmpty()) {
			val notificationHelper = NotificationHelper(this)
			notificationHelper.showMessage(
				"AnimeTube",
				message?.notification?.body!!)
		}
	}

	override fun onNewToken(s: String?) {
		super.onNewToken(s)
		Log.d(logTag, "Refreshed token: ${s!!}")

		// The token flag is set to false before the new FCM token is saved.
		App.instance.myPrefs.setToken(false)
		App.instance.myPrefs.setFcmToken(s)
	}

	class NotificationImageTask(
		private val notificationModel: NotificationModel
	) : AsyncTask<Void, Void, Bitmap?>() {

		/**
		 * The URL comes from videosModel for episode and dub types, animeModel for new anime, or
		 * the model itself for public; other types leave it empty and skip loading. submit().get()
		 * blocks, which is acceptable on this background thread, and any failure yields null.
		 */
		override fun doInBackground(vararg params: Void?): Bitmap? {
			var bitmap: Bitmap? = null
			try {
				var uri = ""
				if (notificationModel.type == NotificationModel.TYPE_NEW_EPISODE
					|| notificationModel.type == NotificationModel.TYPE_DUB) {
					if (notificationModel?.videosModel != null && notificationModel?.videosModel?.image != null)
						uri = notificationModel?.videosModel?.image.toString()
				} else if (notificationModel.type == NotificationModel.TYPE_NEW_ANIME) {
					if (notificationModel?.animeModel != null && notificationModel?.animeModel?.image != null)
						uri = notificationModel?.animeModel?.image.toString()
				} else if (notificationModel.type == NotificationModel.TYPE_PUBLIC) {
					uri = notificationModel.image
				}

				if (!uri.isNullOrEmpty()) {
					bitmap = Glide.with(App.instance.applicationContext)
						.asBitmap()
						.load(uri)
						.submit()
						?.get()
				}

			} catch (e: Exception) {
				Log.d(logTag, "doInBackground: ${e.message}")
			}
			return bitmap
		}

		/**
		 * Runs on the main thread and shows the notification even when no bitmap was loaded.
		 */
		override fun onPostExecute(result: Bitmap?) {
			try {
				NotificationHelper(App.instance.applicationContext)
					.showNotification(result, notificationModel)
			} catch (e: Exception) {
				Log.d(logTag, "onPostExecute: ${e.message}")
			}
		}

		private val logTag = NotificationImageTask::class.java.simpleName
	}

	private val logTag = this.javaClass.simpleName
}
