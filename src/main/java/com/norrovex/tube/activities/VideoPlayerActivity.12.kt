package com.norrovex.tube.activities

import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.view.LayoutInflater
import android.view.View
import android.content.DialogInterface
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.DownloaderModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.EpisodeWallModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import unnamed.DebugLogger
import com.cocosw.bottomsheet.BottomSheet
import unnamed.EpisodeDetailResponse
import unnamed.QualityMapCopier
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class VideoPlayerActivity : BaseActivity(), SensorEventListener,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        fun startWithEpisode(context: Context, episode: EpisodeModel) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("episode", Gson().toJson(episode))
            context.startActivity(intent)
        }

        fun startWithVideoId(context: Context, videoId: Int) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("video_id", videoId)
            context.startActivity(intent)
        }

        fun createIntent(
            context: Context,
            wall: EpisodeWallModel,
            position: Int,
            playDub: Boolean
        ): Intent {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            // Same "episode" key as startWithEpisode but holds EpisodeWallModel JSON, so the
            // reader has to expect either model.
            intent.putExtra("episode", Gson().toJson(wall))
            intent.putExtra("position", position)
            intent.putExtra("playDub", playDub)
            return intent
        }
    }

    private var apiCall: Call<EpisodeDetailResponse>? = null
    private var isCountdownActive = false
    private var pipBuilder: PictureInPictureParams.Builder? = null
    private var progressTimer: Long = 0
    private var viewCache: HashMap<Int, View>? = null
    private var retryCount = 0
    private var playerHelper: VideoPlayerHelper? = null
    private var dialog2: AlertDialog? = null
    private var currentUrl: String? = null
    private var qualityDialog: BottomSheet? = null
    private var episode: EpisodeModel? = null
    private var timer: Timer? = null
    private var defaultQuality = 480
    private var videoQualities: MutableMap<Int, Pair<Int, Int>> = HashMap()

    /**
     * Skips enqueueing when a downloader row already exists for the current episode's videoId, so
     * one video gets one download. Throws if episode is null.
     */
    private fun startDownloading(downloaderModel: DownloaderModel, dirPath: String) {
        launch {
            val model: DownloaderModel? = withContext(BaseActivity.ioContext()) {
                App.database().downloaderDao()
                    .getDownloader(episode!!.videoId)
            }
            if (model != null) return@launch
            val fetch = App.instance().fetch()
            val request = Request(
                downloaderModel.url!!,
                "$dirPath/${downloaderModel.fileName}"
            ).apply {
                priority = Priority.HIGH
                networkType = NetworkType.ALL
            }
            // The row is inserted only in the success callback, so a failed enqueue leaves no
            // database entry; the error callback does nothing.
            fetch?.enqueue(request, object : Func<Request> {
                override fun call(result: Request) {
                    // Stores the id Fetch gave the request so the saved row can be matched to that
                    // download.
                    downloaderModel.downloadId = result.id
                    App.database().downloaderDao().insert(downloaderModel)
                    AppHelper.showToast("Downloading started")
                    if (App.isPremium()) {
                        startActivity(DownloaderActivity.createIntent(this@VideoPlayerActivity))
                    }
                }
            }, object : Func<Error> {
                override fun call(result: Error) {}
            })
        }
    }


    private fun updateAdVisibility() {

        // Premium users get no ad requests; the banners are only hidden.
        if (!App.isPremium()) {
            (findViewCached(R.id.small_banner) as AdView).loadAd(
                AdRequest.Builder().build())
            (findViewCached(R.id.large_banner) as AdView).loadAd(
                AdRequest.Builder().build())
            (findViewCached(R.id.small_banner) as AdView).visibility = View.VISIBLE
            (findViewCached(R.id.large_banner) as AdView).visibility = View.VISIBLE
        } else {
            (findViewCached(R.id.small_banner) as AdView).visibility = View.GONE
            (findViewCached(R.id.large_banner) as AdView).visibility = View.GONE
        }
    }

    private fun showQualityDialog2() {
        if (qualityDialog != null) qualityDialog!!.cancel()
        val builder: BottomSheet.Builder
        builder = if (App.instance().preferences().isDarkTheme()) BottomSheet.Builder(
            this,
            2131886310
        ) else {
            BottomSheet.Builder(this)
        }
        // Fixed quality list when the source offers no selectable variants
        if (playerHelper != null && playerHelper!!.getSourceType() == 3 || videoQualities.size < 2) {
            builder.sheet(360, getString(2131821145))
            builder.sheet(480, 2131821146)
            builder.sheet(720, 2131821147)
            builder.sheet(1080, 2131821144)
        } else if (videoQualities.isNotEmpty()) {
            for (quality in QualityMapCopier.copy(videoQualities)
                .entries) {
                // Each item's id is the quality value itself, so the click listener can read the
                // chosen quality straight from the id.
                builder.sheet(quality.key, quality.key.toString() + "p")
            }
        } else {
            builder.setContentLayout(2131493010)
        }
        // Only the four fixed values are saved as the preferred quality; any other id still goes
        // on to onVideoQualityChanged.
        qualityDialog = builder.listener(DialogInterface.OnClickListener { _, id ->
            when (id.toInt()) {
                1080 -> App.instance().preferences().setVideoQuality(1080)
                720 -> App.instance().preferences().setVideoQuality(720)
                480 -> App.instance().preferences().setVideoQuality(480)
                360 -> App.instance().preferences().setVideoQuality(360)
            }
            onVideoQualityChanged(id.toInt())
        }).build()
        qualityDialog?.show()
    }



    private fun onVideoQualityChanged(id: Int) {
        // Choosing the quality already in use does nothing.
        if (id != defaultQuality) {
            defaultQuality = id
            // Same fallback test as the dialog, since size <= 1 equals size < 2. The stream is
            // fetched again at the new quality rather than switched.
            if (playerHelper != null && playerHelper!!.getSourceType() == 3 || videoQualities.size <= 1) {
                apiCall?.cancel()
                // The position is saved only while playing, so the restarted stream can resume
                // there; a paused player restarts without it.
                if (playerHelper != null && playerHelper!!.isPlaying()) {
                    App.instance().preferences().setLastVideoId(
                        episode!!.videoId
                    )
                    App.instance().preferences().setLastPosition(
                        playerHelper!!.getPlayer()!!.u()
                    )
                }
                DebugLogger.log("startVideoPlayProcess#onVideoQualityChanged")
                startVideoPlayProcess()
                return
            }
            // Switches within the loaded variants; an id with no matching key changes nothing
            // beyond defaultQuality.
            for (entry in videoQualities.entries) {
                if (entry.key == id) {
                    playerHelper?.changeQuality(entry)
                    break
                }
            }
        }
    }

    private fun showNewLinkDialog(isFromAd: Boolean = false) {
        // Only one link dialog is kept: a showing one is cancelled before the next is built.
        if (dialog2 != null && dialog2!!.isShowing) dialog2!!.cancel()
        val builder = AlertDialog.Builder(this)
        val dialoglayout = LayoutInflater.from(this).inflate(2131492971, null)
        val text = dialoglayout.findViewById<TextView>(com.theartofdev.edmodo.cropper.R.id.text)
        val txtMsg = dialoglayout.findViewById<TextView>(com.theartofdev.edmodo.cropper.R.id.message)
        text.text = if (isFromAd) "New Feature Manual Link Generate" else "New Link Generate"
        txtMsg.text =
            if (isFromAd) "We choose best server link for you. But if its slow then please use Refresh Link button to generate new link. That button will visible after 5 secs on left of volume button in player" else "We choose best server link for you. But if its slow then please use this button to generate new link."
        dialoglayout.findViewById<Button>(2131296393).setOnClickListener { dialog2!!.dismiss() }
        builder.setView(dialoglayout)
        dialog2 = builder.create()
        dialog2!!.show()
    }

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null lookup is stored, but a stored null still fails this check, so missing views are
        // looked up again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onAccuracyChanged(sensor: Sensor, i: Int) {}
    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    inner class UpdateBallTask : TimerTask() {
        override fun run() {
            progressTimer++
            DebugLogger.log("UpdateBallTask: videoId: " + episode?.videoId + " time: " + progressTimer)
            // Saving starts on the fifth run (progressTimer 5), so very short views are not
            // recorded. run() executes on the Timer's thread, not the main thread.
            if (progressTimer > 4) {
                // With no episode the time is saved under video id 0.
                saveWatchedTime(episode?.videoId ?: 0, currentUrl)
            }
        }
    }
}
