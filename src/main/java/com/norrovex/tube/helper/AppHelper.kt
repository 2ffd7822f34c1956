/*
 * Collects app-wide helpers for UI code: toasts and server error messages, date parsing and
 * formatting between server strings and the device time zone, share links and intents, image
 * loading, store and email intents, and small dialogs. Several date helpers build on each other:
 * utcDateTimeToLocal backs fromEpochSeconds, and parseServerDate with stripTime backs
 * relativeEpisodeDate and formatMonthDay. The object holds two pieces of state. One is the last
 * login dialog in currentDialog, which the click listener objects in this package read to close
 * it. The other is a cached device id. Many methods swallow failures and return a fallback instead
 * of throwing: an empty string, null, false, the input text or the current time.
 */
package com.norrovex.tube.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.provider.AppContentProvider
import com.bumptech.glide.Glide
import com.crashlytics.android.Crashlytics

import de.hdodenhof.circleimageview.CircleImageView

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.LinkProperties

import org.apache.commons.lang3.StringEscapeUtils

import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import unnamed.ApiResponse
import com.bumptech.glide.request.RequestListener as ImageRequestListener

object AppHelper {
    // The object itself, in the form its callers reach it (AppHelper.instance).
    @JvmField
    val instance = this

    /**
     * Holds the last dialog built by showLoginDialog. Only this object assigns it, while
     * DismissClickListener and LoginClickListener read it to close the dialog. It is never reset
     * to null, so after dismissal it still points at the closed dialog.
     */
    internal var currentDialog: androidx.appcompat.app.AlertDialog? = null
        private set

    /**
     * Picks the toast text in three steps. Code 1 shows the response message, or a session warning
     * if that message is null. Otherwise, a null response or a null or empty message shows a
     * generic error. Otherwise, the message itself is shown. A null response falls into the second
     * branch because the safe call yields null.
     */
    fun showResponseError(response: ApiResponse?) {
        if (response != null && response.code() == 1) {
            Toast.makeText(
                App.instance.applicationContext,
                response.message() ?: "Invalid session please logout and login again!",
                Toast.LENGTH_LONG
            ).show()
        } else if (response?.message().isNullOrEmpty()) {
            Toast.makeText(
                App.instance.applicationContext,
                "Something went wrong! Please try again later!",
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(
                App.instance.applicationContext,
                response?.message(),
                Toast.LENGTH_LONG
            ).show()

        }
    }

    /**
     * Null or empty text shows nothing; the application context is used, so no activity is needed.
     */
    fun showToast(message: String?) {
        if (!message.isNullOrEmpty())
            Toast.makeText(
                App.instance.applicationContext, message,
                Toast.LENGTH_SHORT
            ).show()
    }

    /**
     * message is a string resource id, which Toast resolves.
     */
    fun showToastRes(message: Int) {
        Toast.makeText(
            App.instance.applicationContext, message,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun showMessage(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

    fun logDebug(message: String) {
        // Writes at error level under the tag "default", with the prefix "log: ->".
        Log.e("default", "log: ->$message")
    }

    /**
     * return [date, time]
     */
    fun splitDateParts(dateStr: String): ArrayList<String> {
        val result = ArrayList<String>()
        try {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr)
            val yrFormat = SimpleDateFormat("yyyy", Locale.getDefault())
            val mnFormat = SimpleDateFormat("MM", Locale.getDefault())
            val dyFormat = SimpleDateFormat("dd", Locale.getDefault())
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val year = yrFormat.format(date)
            // MM runs from 01 to 12, so subtracting 1 gives the index into monthsShort; "03" picks
            // "Mar", and the first entry reads "dd Mon yyyy".
            val month = monthsShort[mnFormat.format(date).toInt() - 1]
            result.add(dyFormat.format(date) + " " + month + " " + year)
            result.add(timeFormat.format(date))
        } catch (e: ParseException) {
            // The ParseException is wrapped in a plain Exception, so a caller catching only
            // ParseException will not catch it.
            throw Exception(e)
        }

        return result
    }

    /**
     * Counts whole days between the parsed local midnight and now, truncated by integer division:
     * 42 hours gives 1. Unparseable input returns 0, and a future date gives zero or a negative
     * count.
     */
    fun daysSince(timeStamp: String): Long {
        var diffInDays: Long = 0
        try {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(timeStamp)
            val timeDiff = date.time
            val diff = Date().time - timeDiff
            diffInDays = diff / (60 * 60 * 1000 * 24)
        } catch (ignored: Exception) {
        }

        return diffInDays
    }

    /**
     * Reads the text as UTC, renders it in the device zone and parses that string back. The result
     * is a Date whose device-zone wall time is the UTC value shifted by the zone offset: 12:00:00
     * UTC on a UTC+2 device reads as 14:00:00. Any failure is rethrown wrapped in Exception.
     */
    fun utcDateTimeToLocal(ourDate: String): Date {
        try {
            val utcDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            utcDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateServer = utcDateFormat.parse(ourDate)

            val localDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            localDateFormat.timeZone = TimeZone.getDefault()

            val dateString = localDateFormat.format(dateServer)
            return SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
            ).parse(dateString)
        } catch (e: Exception) {
            throw Exception(e)
        }

    }

    /**
     * Scales seconds to milliseconds, writes them as a UTC string and passes that to
     * utcDateTimeToLocal. Any failure, including one rethrown from there, yields null.
     */
    fun fromEpochSeconds(epochSeconds: Long): Date? {
        return try {
            val utcDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            utcDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateServer = utcDateFormat.format(Date(epochSeconds * 1000))
            utcDateTimeToLocal(dateServer)
        } catch (ignored: Exception) {
            null
        }

    }

    /**
     * Date-only form of utcDateTimeToLocal: midnight UTC is moved into the device zone, then cut
     * back to a local date. West of UTC the day moves back. At UTC-5, midnight UTC is 19:00 on the
     * previous day, so the result is local midnight of that previous day.
     */
    fun utcDateToLocalDate(ourDate: String): Date {
        try {
            val utcDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            utcDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateServer = utcDateFormat.parse(ourDate)

            val localDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            localDateFormat.timeZone = TimeZone.getDefault()

            val dateString = localDateFormat.format(dateServer)
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateString)
        } catch (e: Exception) {
            throw Exception(e)
        }

    }

    /**
     * A time later than the current clock is replaced by the current time; past or equal values
     * pass through unchanged.
     */
    fun clampToNow(time: Long): Long {
        return if ((System.currentTimeMillis() - time) < 0)
            System.currentTimeMillis()
        else
            time
    }

    /**
     * Takes the same steps as utcDateToLocalDate, including the day shift west of UTC;
     * relativeEpisodeDate and formatMonthDay depend on it. Failures are rethrown wrapped in
     * Exception.
     */
    fun parseServerDate(ourDate: String): Date {
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val value = formatter.parse(ourDate)

            //Set local time zone
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            dateFormatter.timeZone = TimeZone.getDefault()
            val dateValue = dateFormatter.format(value)

            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateValue)
        } catch (e: Exception) {
            throw Exception(e)
        }

    }

    /**
     * Formats the date in the device zone with a date-only pattern and parses it back, which
     * yields local midnight of the same day.
     */
    fun stripTime(date: Date): Date {
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val dateStr = dateFormat.format(date)
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr)
        } catch (e: Exception) {
            throw Exception(e)
        }

    }

    /**
     * Compares the parsed episode date with today's local midnight and turns the gap into a label.
     * Any failure prints the stack trace and returns an empty string.
     */
    fun relativeEpisodeDate(episodeDate: String): String {
        try {
            val calendar = Calendar.getInstance()
            val max = calendar.getActualMaximum(Calendar.DATE)

            val episodeDate = parseServerDate(episodeDate)
            val diff = episodeDate.time - stripTime(Date()).time

            // convert truncates toward zero, so a gap of 36 hours counts as 1 day.
            val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)

            if (days == 0L) {
                return App.instance.getString(R.string.today)
            } else if (days == 1L) {
                return App.instance.getString(R.string.tomorrow)
            } else if (days <= 6) {
                return SimpleDateFormat(
                    "EEEE", Locale.getDefault()
                ).format(episodeDate).uppercase(Locale.getDefault())
            } else {
                // Seven or more days ahead gives "dd MONTH", with the month name in the device
                // locale, uppercased.
                val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
                val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
                val month = monthFormat.format(episodeDate)
                return dayFormat.format(episodeDate) + " " + month.uppercase(Locale.getDefault())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Produces the same "dd MONTH" text as the far-future branch of relativeEpisodeDate; failures
     * give an empty string.
     */
    fun formatMonthDay(serverDate: String): String {
        try {
            val episodeDate = parseServerDate(serverDate)
            val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
            val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
            val month = monthFormat.format(episodeDate)
            return dayFormat.format(episodeDate) + " " + month.uppercase(Locale.getDefault())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Builds a Branch universal object keyed "content/<id>" and link properties that carry the id
     * as the video_id control parameter, then asks Branch for a short link. The link or the error
     * reaches callback. A null imageUrl is replaced by an empty string.
     */
    fun shareContentById(
        context: Context,
        id: Int,
        title: String,
        description: String?,
        imageUrl: String?,
        callback: Branch.BranchLinkCreateListener
    ) {
        val branchUniversalObject = BranchUniversalObject()
            .setCanonicalIdentifier("content/$id")
            .setTitle(title)
            .setContentDescription(description)
            .setContentImageUrl(imageUrl ?: "")
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)

        val linkProperties = LinkProperties()
            .setChannel("animetube")
            .setFeature("sharing")
            .setCampaign("share video")
            .addControlParameter("video_id", id.toString())

        branchUniversalObject.generateShortUrl(context, linkProperties, callback)
    }

    fun shareYoutubeVideo(
        context: Context,
        videoId: String,
        title: String,
        description: String?,
        callback: Branch.BranchLinkCreateListener
    ) {
        // The id goes under youtube_video_id. The fourth argument is the content image (the player
        // passes the video's image URL); a null one becomes "".
        val branchUniversalObject = BranchUniversalObject()
            .setCanonicalIdentifier("content/$videoId")
            .setTitle(title)
            .setContentImageUrl(description ?: "")
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)

        // Unlike shareContentById, no content description is set, and the campaign and control
        // parameter name differ.
        val linkProperties = LinkProperties()
            .setChannel("animetube")
            .setFeature("sharing")
            .setCampaign("share youtube")
            .addControlParameter("youtube_video_id", videoId)

        branchUniversalObject.generateShortUrl(context, linkProperties, callback)
    }

    /**
     * Opens the system chooser for a plain-text send intent; if starting it throws, the exception
     * is swallowed and nothing is shown.
     */
    fun shareText(context: Context, text: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            context.startActivity(
                Intent.createChooser(
                    sendIntent,
                    context.getString(R.string.share_to)
                )
            )
        } catch (ignored: Exception) {
        }

    }

    fun loadImage(
        imageView: ImageView, url: String?,
        listener: ImageRequestListener<Drawable>?
    ) {
        // Clearing first keeps the previous picture from showing while the new load runs or after
        // it fails.
        imageView.setImageBitmap(null)
        try {
            // url goes to Glide as given, without App.resolveImageUrl; listener receives the
            // outcome, and exceptions thrown while starting the request are logged and dropped.
            Glide.with(imageView.context)
                .load(url)
                .listener(listener)
                .into(imageView)
        } catch (ignored: Exception) {
            Log.e("this", "setImage: ")
        }

    }

    fun loadBitmap(imageView: ImageView, url: String, listener: ImageRequestListener<Bitmap>) {
        // Only a non-empty url goes through App.resolveImageUrl. An empty url just clears the view.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageBitmap(null)
            return
        }
        val image = App.resolveImageUrl(url)
        try {
            // submit().get() waits on the calling thread until the bitmap loads or fails. Glide
            // rejects this wait on the main thread, so callers must run it on a background thread.
            // listener sees the outcome, and any exception from the wait is logged and dropped.
            Glide.with(imageView.context)
                .asBitmap()
                .load(image)
                .listener(listener)
                .submit()
                .get()
        } catch (ignored: Exception) {
            Log.e("this", "setImage: ")
        }

    }

    /**
     * Result of computeImageSize: the pixel size to lay out, and whether the screen was wider than
     * the reference width.
     */
    class LayoutSize {
        var width: Float = 0.toFloat()
        var height: Float = 0.toFloat()
        var fitWidth: Boolean = false
    }

    /**
     * Scales an aspectX by aspectY reference box to the screen width. Both branches set width to
     * the screen width and height to aspectY × screenWidth / aspectX, because the ×100 and ÷100
     * cancel. With a 1080-pixel screen and 720 × 405, diff is 360, height is 405 + 0.5 × 405 =
     * 607.5, and fitWidth is true. With 1200 × 600, diff is 120, height is 600 − 0.1 × 600 = 540,
     * and fitWidth is false.
     */
    fun computeImageSize(context: Context, aspectX: Float, aspectY: Float): LayoutSize {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val layoutSize = LayoutSize()
        if (screenWidth > aspectX) {
            val diff = screenWidth - aspectX
            val time = 100f
            layoutSize.fitWidth = true
            layoutSize.width = aspectX + diff
            layoutSize.height = diff / aspectX * time * aspectY / time + aspectY
        } else if (screenWidth <= aspectX) {
            val diff = aspectX - screenWidth
            val time = 100f
            layoutSize.fitWidth = false
            layoutSize.width = aspectX - diff
            layoutSize.height = aspectY - diff / aspectX * time * aspectY / time

        }
        return layoutSize
    }

    /**
     * Decrypts link with the configured entpnKy unless it is null, empty or already starts with
     * "http". If appConfig is missing, or decryption throws, a new config fetch is started and the
     * original link is returned. An empty decryption result also falls back to the original.
     */
    fun decryptLink(link: String?): String? {
        var l = link
        try {
            if (!l.isNullOrEmpty() && !l.startsWith("http")) {
                if (App.appConfig != null) {
                    l = CryptoHelper.decrypt(App.appConfig?.entpnKy ?: "", l)
                } else {
                    Crashlytics.log("AppHelper#decryptLink")
                    AppContentProvider.fetchConfigs()
                }
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
            Crashlytics.log("AppHelper#decryptLink:Exception")
            AppContentProvider.fetchConfigs()
        }

        l = if (l.isNullOrEmpty()) link else l
        return l
    }

    /**
     * Rounds toward positive infinity at the given scale: 2.341 to 2 places gives 2.35, and −2.349
     * gives −2.34. Starting from toString uses the float's short decimal text, so 0.1f is treated
     * as 0.1, not as its binary expansion.
     */
    fun roundFloat(number: Float, decimalPlaces: Int): Float {
        val bigDecimal = BigDecimal(number.toString())
        val setScale = bigDecimal.setScale(decimalPlaces, BigDecimal.ROUND_CEILING)
        return setScale.toFloat()
    }

    fun escapeJavaString(text: String): String {
        return try {
            // If the library throws, the text is returned unchanged.
            StringEscapeUtils.escapeJava(text)
        } catch (ignored: Exception) {
            text
        }

    }

    fun unescapeJavaString(text: String): String {
        return try {
            // A malformed escape sequence makes the library throw, and the input is then returned
            // unchanged.
            StringEscapeUtils.unescapeJava(text)
        } catch (ignored: Exception) {
            text
        }

    }

    /**
     * Levels 3 and 4 each get border width 4 in their own colour; every other value, including 0
     * and negatives, gets width 2 in the default border colour.
     */
    fun setBorderStyle(context: Context, imageView: CircleImageView, userLevel: Int) {
        when (userLevel) {
            3 -> {
                imageView.setBorderWidth(4)
                imageView.setBorderColor(
                    ContextCompat.getColor(
                        context,
                        R.color.goldColor
                    )
                )
            }
            4 -> {
                imageView.setBorderWidth(4)
                imageView.setBorderColor(
                    ContextCompat.getColor(
                        context,
                        R.color.diamondColor
                    )
                )
            }
            else -> {
                imageView.setBorderWidth(2)
                imageView.setBorderColor(
                    ContextCompat.getColor(
                        context,
                        R.color.borderColor
                    )
                )
            }
        }
    }

    fun saveBitmapToGallery(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // Inserts the bitmap into the shared image store under a title made distinct by the
        // current time in milliseconds; the URI string that the platform returns is parsed and
        // returned.
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver,
            inImage,
            "NorroVexTubePics-" + System.currentTimeMillis(),
            null
        )
        return Uri.parse(path)
    }

    /**
     * Indexed by month number minus one in splitDateParts.
     */
    private val monthsShort = arrayOf(
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec"
    )

    private val monthsFull = arrayOf(
        "January",
        "February",
        "March",
        "April",
        "May",
        "June",
        "July",
        "August",
        "September",
        "October",
        "November",
        "December"
    )

    /**
     * Whole minutes elapsed, truncated twice: 125,000 ms gives 125 s and then 2 minutes. A future
     * time gives zero or a negative value.
     */
    fun minutesSince(epochMilli: Long): Long {
        val diff = Date().time - epochMilli
        val diffInSec = diff / 1000
        return diffInSec / 60
    }

    @JvmStatic
    fun formatYear(date: String?): String {
        if (date.isNullOrEmpty()) {
            return ""
        }
        val originFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val targetFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
        return try {
            targetFormat.format(originFormat.parse(date))
        } catch (ignored: Exception) {
            date
        }
    }

    /**
     * Tries three package manager lookups in turn. The first that does not throw
     * NameNotFoundException sets true; false means all three threw.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        val pm = App.instance.packageManager

        var isInstalled = false
        try {
            pm.getApplicationInfo(packageName, 0)
            isInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                isInstalled = true
            } catch (e1: PackageManager.NameNotFoundException) {
                try {
                    pm.getPackageInfo(packageName, 0)
                    isInstalled = true
                } catch (e2: PackageManager.NameNotFoundException) {
                }

            }

        }

        return isInstalled
    }

    /**
     * Tries the store's market: link first. If no app handles it, falls back to the store's web
     * page, and if that cannot start either, shows a toast.
     */
    fun openAppStore(context: Context, appPackage: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage")))
        } catch (anfe: ActivityNotFoundException) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackage"))

                )
            } catch (ignored: Exception) {
                showToast("No Launcher App found try install manually.")
            }

        }

    }

    /**
     * Cached for the life of the process once it holds a value. A failed lookup returns an empty
     * string and leaves the cache empty, so the next call tries again.
     */
    private var deviceId = ""

    fun getDeviceId(context: Context): String {
        if (deviceId.isNotEmpty()) {
            return deviceId
        }
        return try {
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            deviceId
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * Tries a messaging link first. If starting it throws, returns whatever openFeedbackEmail
     * returns, and opens the web page only if that call itself throws. false means every attempt
     * threw.
     */
    fun openFacebookPage(context: Context): Boolean {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        try {
            intent.data = Uri.parse("http://m.me/examplepage")
            context.startActivity(intent)
            return true
        } catch (e1: Exception) {
            try {
                return openFeedbackEmail(context)
            } catch (e2: Exception) {
                try {
                    //if that fails, use the url
                    intent.data = Uri.parse("https://www.facebook.com/examplepage/")
                    context.startActivity(intent)
                    return true
                } catch (e3: Exception) {
                }

            }

        }

        return false
    }

    /**
     * Composes an email to the fixed feedback address through a chooser; appCrashEmail only
     * changes the subject. Returns whether the chooser started.
     */
    fun openFeedbackEmail(context: Context, appCrashEmail: Boolean = false): Boolean {
        val uriText = "feedback@mail.example"
        val send = Intent(Intent.ACTION_SENDTO)
        send.data = Uri.fromParts("mailto", uriText, null)
        val subject =
            if (appCrashEmail) "AnimeTube App Start Issue v26"
            else "AnimeTube App Feedback v26"
        send.putExtra(Intent.EXTRA_SUBJECT, subject)
        send.putExtra(Intent.EXTRA_TEXT, "Your feedback here!")
        return try {
            context.startActivity(Intent.createChooser(send, "Send email..."))
            true
        } catch (e1: Exception) {
            false
        }

    }

    /**
     * Shows a dialog whose install button opens the store through InstallClickListener. The second
     * button is hidden, and the message text replaces the layout's. The dialog is not stored in
     * currentDialog, so dismissDialog does not close it.
     */
    fun showShareDialog(activity: Activity) {
        val mBuilder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialog = inflater.inflate(R.layout.dialog_share_anime_tube, null)
        val ok = dialog.findViewById<Button>(R.id.btnInstall)
        val message = dialog.findViewById<TextView>(com.theartofdev.edmodo.cropper.R.id.message)
        message.text = "To Share content on wall you need to install NorroVex Social App"
        val installerApp = dialog.findViewById<Button>(R.id.installer_app)
        installerApp.visibility = View.GONE
        ok.setOnClickListener(InstallClickListener(activity))
        mBuilder.setView(dialog)
        val animDialog = mBuilder.create()
        animDialog.show()
    }

    /**
     * Parses a timestamp with a literal Z as UTC and returns a Date carrying the device-zone wall
     * time of that moment. Milliseconds are dropped by the seconds-only round trip, and any
     * failure returns the current time.
     */
    fun parseIsoDate(ourDate: String): Date {
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val value = formatter.parse(ourDate)
            //Set local time zone
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            dateFormatter.timeZone = TimeZone.getDefault()
            val dateValue = dateFormatter.format(value)
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateValue)
        } catch (ignored: Exception) {
        }

        return Date()
    }

    /**
     * Returns true when preferences hold a user, so the caller may go on. Otherwise it shows the
     * login prompt, keeps it in currentDialog for the click listeners to close, and returns false.
     * Each call replaces the stored dialog.
     */
    fun showLoginDialog(activity: Activity): Boolean {
        if (App.instance.myPrefs.user == null) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
            val inflater = LayoutInflater.from(activity)
            val dialog = inflater.inflate(R.layout.dialog_login_create, null)
            val login = dialog.findViewById<Button>(R.id.btnLogin)
            val noAction = dialog.findViewById<Button>(R.id.btnOk)
            login.setOnClickListener(LoginClickListener(activity))
            noAction.setOnClickListener(DismissClickListener)
            builder.setView(dialog)
            currentDialog = builder.create()
            currentDialog!!.show()
            return false
        }
        return true
    }

    fun dismissDialog() {
        // Cancels the stored login dialog if one was ever shown; the reference is kept afterwards.
        currentDialog?.cancel()
    }

}
