/*
 * Delivers push messages to MyFirebaseMessagingService the way the platform does: a service built
 * through Robolectric, created, then started with a message intent or a token intent. deliver puts
 * the JSON payload under the data key "json". Here type 1 carries an episode and type 20 marks a
 * payment change. Results are read from the NotificationManager shadow, the database DAOs,
 * AppPreferences and BackendServer's request log.
 */
package com.norrovex.tube.firebase

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.activities.VideoPlayerActivity
import com.norrovex.tube.activities.logInAs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** Push messages handed to MyFirebaseMessagingService as the host does (a started service). */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    private val driver = AppDriver()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read takes the notification service's shadow at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun deliver(json: String) {
        // The sender id "app" is only needed to build the RemoteMessage.
        val message = RemoteMessage.Builder("app").addData("json", json).build()
        Robolectric.buildService(MyFirebaseMessagingService::class.java,
            FirebaseMessagingService.messageIntent(app, MyFirebaseMessagingService::class.java, message)).create().startCommand(0, 1)
    }

    @Test
    fun newEpisodeIsStoredAndShownOpeningThePlayer() {
        logInAs(1, "seed-token-mika")
        // Fetches the episode from the backend first, so the message carries real detail data for
        // video 1101.
        val episode = App.instance.retrofitHelper.apiService.getVideoDetail(1101, 0).execute().body()!!.episode
        deliver("{\"type\":1,\"video\":" + Gson().toJson(episode) + "}")
        driver.settle(5000) { notifications.allNotifications.isNotEmpty() }

        assertEquals(episode.title, App.appDatabase.episodeDao.getEpisode(1101)?.title)
        val shown = notifications.allNotifications.single()
        // The title is the anime title followed by "Ep" and the two-digit episode number.
        assertEquals("${episode.animeTitle} Ep 01", shown.extras.getString("android.title"))
        // savedIntent is the intent held by the notification's PendingIntent, the one a tap would
        // send.
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(VideoPlayerActivity::class.java.name, open.component!!.className)
        assertEquals(1101, open.getIntExtra("video_id", 0))
    }

    @Test
    fun paymentMessageRereadsThePurchase() {
        logInAs(1, "seed-token-mika")
        // Drains the log, so the check below sees only requests caused by the message.
        BackendServer.takeApiRequests()
        deliver("{\"type\":20}")
        driver.settle(3000) { App.instance.myPrefs.payment.isNotEmpty() }

        assertTrue(BackendServer.takeApiRequests().any { it.contains("mobile/user/get_user_purchase") })
        // A payment message leads to a get_user_purchase request and posts no notification.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun newTokenIsStoredForUpload() {
        // isToken starts out true, so the final check shows that handling the new token clears it.
        App.instance.myPrefs.setToken(true)
        Robolectric.buildService(MyFirebaseMessagingService::class.java,
            FirebaseMessagingService.tokenIntent(app, MyFirebaseMessagingService::class.java, "token-42")).create().startCommand(0, 1)
        driver.settle(1000) { App.instance.myPrefs.fcmToken != null }

        assertEquals("token-42", App.instance.myPrefs.fcmToken)
        assertFalse(App.instance.myPrefs.isToken)
    }
}
