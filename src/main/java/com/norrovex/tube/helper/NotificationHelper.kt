/*
 * Builds and posts system notifications from NotificationModel data. For each model type,
 * showNotification picks the text, the target screen and a PendingIntent, and it checks the
 * matching user alert preference. showNotification records notificationType and the shared
 * notificationId. postNotification later uses them as the channel id and the notify id, so the
 * order of these calls matters. showMessage posts a plain notification on the fixed channel "55"
 * under whatever notificationId was stored last. A payment-type model posts nothing and only calls
 * HomeActivity.handlePaymentNotification.
 */
package com.norrovex.tube.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.activities.VideoPlayerActivity
import com.norrovex.tube.model.NotificationModel

/**
 * This class show and process notifications
 */
class NotificationHelper(private val context: Context) {
    private var ready = true
    /**
     * Kept in a field because postNotification turns it into the channel id.
     */
    private var notificationType = 0

    /**
     * This method show a notification on the basis of [NotificationModel] data
     */
    fun showNotification(bitmap: Bitmap?, notificationModel: NotificationModel) {
        notificationType = notificationModel.type
        val message: String
        val title: String
        var intent: Intent
        val pendIntent: PendingIntent

        if (notificationType == NotificationModel.TYPE_NEW_EPISODE && notificationModel.videosModel != null
            && App.instance.myPrefs.newEpisodeAlert
        ) {
            val videoModel = notificationModel.videosModel
            message = videoModel?.title?:""

            val tagString: String
            // When the video has no title, the new_video_added string becomes the body text.
            if (TextUtils.isEmpty(message)) {
                tagString = context.getString(R.string.new_video_added)
            } else {
                tagString = message
            }

            // Episodes below 10 get a leading zero: episode 7 gives "Ep 07", episode 12 gives
            // "Ep12" with no space, and a null anime title becomes the text "null".
            title = videoModel?.animeTitle.toString() + " " +  if (((videoModel?.episode ?: 0) < 10))"Ep 0" + (videoModel?.episode ?: 0) else "Ep" + (videoModel?.episode ?: 0)

            // Uses the anime id as both notify id and request code, so a later episode of the same
            // anime replaces the earlier notification, and FLAG_CANCEL_CURRENT replaces its
            // pending intent.
            notificationId = videoModel?.animeId ?: 0
            intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("video_id", videoModel?.videoId)
            intent.putExtra("back_to_home", "back")
            // CLEAR_TOP with SINGLE_TOP closes activities above a running instance of the target
            // and delivers the intent to that instance instead of creating another one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            pendIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            postNotification(title, tagString, "", bitmap, pendIntent)
        } else if (notificationType == NotificationModel.TYPE_NEW_ANIME && notificationModel.animeModel != null) {
            // The preference is checked inside this branch, so a new-anime model with the alert
            // off matches here but posts nothing.
            if (App.instance.myPrefs.newAnimeAlert) {
                notificationId = notificationModel.animeModel?.animeId ?: 0
                title = notificationModel.animeModel?.title?:""
                message = context.getString(R.string.new_anime_added)

                intent = DetailActivity.createIntent(
                    context,
                    notificationModel.animeModel?.animeId ?: 0
                )
                intent.putExtra("back_to_home", "back")
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                pendIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )

                postNotification(title, message, "", bitmap, pendIntent)
            }
        } else if (notificationType == NotificationModel.TYPE_PUBLIC) {
            message = notificationModel.body?:""
            title = notificationModel.title?:""
            // Public notifications use their type value as the id, so each one replaces the
            // previous public notification.
            notificationId = notificationModel.type


            // An empty link opens the home screen; otherwise the link is opened with a VIEW
            // intent, and if building that intent throws, the home screen is used instead.
            if (TextUtils.isEmpty(notificationModel.link)) {
                intent = HomeActivity.createIntent(context)
            } else {
                try {
                    intent = Intent("android.intent.action.VIEW", Uri.parse(notificationModel.link))
                } catch (ignore: Exception) {
                    intent = HomeActivity.createIntent(context)
                }

            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            pendIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            postNotification(title, message, "", bitmap, pendIntent)
        } else if (notificationType == NotificationModel.TYPE_DUB && notificationModel.videosModel != null
            && App.instance.myPrefs.dubEpisodeAlert
        ) {
            message = notificationModel.body?:""
            title = notificationModel.title?:""


            val videoModel = notificationModel.videosModel
            // Same id scheme as new-episode notifications: a dub notification for an anime
            // replaces its earlier new-episode notification, even though it goes to a different
            // channel.
            notificationId = videoModel?.animeId ?: 0

            intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("video_id", videoModel?.videoId)
            intent.putExtra("back_to_home", "back")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            pendIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            postNotification(title, message, "", bitmap, pendIntent)
        } else if (notificationType == NotificationModel.TYPE_PAYMENT_NOTIFICATION) {
            // Payment notifications show nothing here; handling is left to HomeActivity.
            HomeActivity.handlePaymentNotification()
        }


    }

    /**
     * This method shows a simple notification
     */
    fun showMessage(title: String, message: String) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The request code and notify id are the last stored notificationId (55 before any typed
        // notification), so this replaces the notification that last used that id.
        val pendIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        postSimpleNotification(title, message, pendIntent)
    }

    private fun postNotification(
        title: String,
        message: String,
        simpleMessage: String,
        bitmap: Bitmap?,
        pendingIntent: PendingIntent
    ) {
        val nManager = App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val icon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_android)

        var builder: NotificationCompat.Builder? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = notificationType.toString()
            // Each notification type gets its own channel, created once; the channel name stays
            // the title of the first notification of that type.
            if (nManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(
                    channelId,
                    title,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableVibration(true)
                // Standard pattern in milliseconds: a 100 ms delay, then alternating vibrate and
                // pause times.
                channel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                nManager.createNotificationChannel(channel)
            }
            builder = NotificationCompat.Builder(App.getInstance(), channelId)
        } else {
            builder = NotificationCompat.Builder(App.getInstance())
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_android)
            // A transparent accent colour is set on Lollipop and later; the small icon is the same
            // on every version.
            builder.setColor(context.resources.getColor(android.R.color.transparent))
        } else {
            builder.setSmallIcon(R.drawable.ic_android)
        }

        val pBigImageStyle: NotificationCompat.Style

        // With a bitmap, the expanded view shows it as a big picture with the message as summary
        // and also uses it as large icon; without one, a BigTextStyle shows the full message and
        // ic_android is the large icon.
        if (bitmap != null) {
            pBigImageStyle = NotificationCompat.BigPictureStyle()

            pBigImageStyle.bigPicture(bitmap)
            pBigImageStyle.setBigContentTitle(title)
            pBigImageStyle.setSummaryText(message)

            builder
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(message)
                .setLargeIcon(bitmap)
                .setStyle(pBigImageStyle)
        } else {
            pBigImageStyle = NotificationCompat.BigTextStyle()

            pBigImageStyle.setBigContentTitle(title).bigText(message)

            builder
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(message)
                .setLargeIcon(icon)
                .setStyle(pBigImageStyle)
        }

        val notification = builder.build()


        // Defaults are added to the built notification; on Android O and later, the channel
        // settings govern sound and vibration instead.
        notification.defaults = notification.defaults or Notification.DEFAULT_LIGHTS
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND


        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posted under the shared notificationId set by showNotification.
        notificationManager.notify(notificationId, notification)
    }

    private fun postSimpleNotification(
        title: String,
        content: String,
        pendingIntent: PendingIntent
    ) {

        val nManager = App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var builder: NotificationCompat.Builder? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            assert(nManager != null)
            // Simple messages share one fixed channel, "55", named after the first title posted on
            // it.
            if (nManager.getNotificationChannel("55") == null) {
                val channel = NotificationChannel(
                    "55",
                    title,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableVibration(true)
                channel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                nManager.createNotificationChannel(channel)
            }
            builder = NotificationCompat.Builder(App.getInstance(), "55")
        } else {
            builder = NotificationCompat.Builder(App.getInstance())
        }


        // DEFAULT_ALL requests default sound, vibration and lights, and setOnlyAlertOnce keeps a
        // re-post under the same id from alerting again.
        builder
            .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            .setDefaults(Notification.DEFAULT_ALL)
            .setOnlyAlertOnce(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_android)
            builder.setColor(context.resources.getColor(android.R.color.transparent))
        } else {
            builder.setSmallIcon(R.drawable.ic_android)
        }


        builder.setContentTitle(title)
        val bigTextStyle = builder.setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setTicker(content)

        // Priority 1 is PRIORITY_HIGH, which applies before Android O, where channel importance
        // takes over.
        bigTextStyle.setPriority(1)

        val notification = builder.build()

        nManager.notify(notificationId, notification)
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every NotificationHelper instance; it starts
         * at 55 and changes each time showNotification reaches a branch that sets it.
         */
        private var notificationId: Int = 55
    }
}
