package com.norrovex.tube.activities

import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Rational
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import com.norrovex.tube.App
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.CryptoHelper
import com.norrovex.tube.helper.LinkExtractor
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.LinksWrapperModel
import com.norrovex.tube.model.SeasonModel
import com.norrovex.tube.model.UserModel
import com.crashlytics.android.Crashlytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Timer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse
import unnamed.DataResponse
import unnamed.DebugLogger
import io.branch.referral.BranchError
import io.branch.referral.Branch
import unnamed.MainContentBinding
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.getkeepsafe.taptargetview.TapTarget

class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    private var episode: EpisodeModel? = null
    private var season: SeasonModel? = SeasonModel()
    private var lastPlayedPosition: Long = 0
    private var lastPosition: Long = 0
    private lateinit var binding: MainContentBinding
    private var progressDialog: ProgressDialog? = null
    private var progressTimer: Timer? = null
    private var fullscreenButton2: ImageButton? = null

    // LINK EXTRACTOR VARS
    private var linkExtractor: LinkExtractor? = null
    private var linksCall: Call<DataResponse<LinksWrapperModel>>? = null
    private var progressDialog2: ProgressDialog? = null

    private var currentLanguage: String? = null
    private var defaultQuality: Int = 480
    private var playerHelper: VideoPlayerHelper? = null

    private var hideControlsTask: Runnable? = null
    private var hideHandler: Handler? = null
    private var pipBuilder: PictureInPictureParams.Builder? = null

    private var retryCount = 0

    private var autoPlay = true
    private var autoPlay2 = true

    private var countDownTimer: CountDownTimer? = null
    private var isCountdownActive = false

    private var isLoadingVideo = false

    private var shareLink: String? = null

    private var user: UserModel? = null

    override fun onStop() {
        linksCall?.b()

        playerHelper?.let {
            if (it.isPlaying()) {
                // Saved only while playing; episode must be set whenever the helper reports
                // playing.
                App.getInstance().getMyPrefs().lastVideo = episode!!.videoId
                App.getInstance().getMyPrefs().videoPos = it.getPlayer()!!.u()
            }
        }
        progressDialog2?.dismiss()

        val helper = playerHelper
        val player = helper?.getPlayer()

        // While casting with a player present, playback keeps running after the activity stops, so
        // pausing, stopping the watch timer and sending history are skipped unless m() returns
        // true.
        if (helper == null || !helper.isCasting || player == null || player.m()) {
            pauseVideo()
            toggleWatchTimer(true, currentLanguage)
            if (!historySent) {
                sendUserHistory()
            }
        }
        super.onStop()
    }

    override fun onSensorChanged(event: SensorEvent) {
        handleSensorEvent(event)
    }

    /**
     * Tilt latches: values[0] above 8 enters fullscreen(0) once and re-arms only after it drops
     * below 4; below -8 enters fullscreen(1) once and re-arms only above -2. For example, readings
     * 9, 6, 9 enter fullscreen once, and 9, 3 enters then exits.
     */
    fun handleSensorEvent(event: SensorEvent) {
        if (!isSensorRotationEnabled()) {
            return
        }
        val sensorLoc = event.values[0]
        val sensorLoc2 = event.values[1]
        val sensorLoc3 = event.values[2]
        // The else-if order matters: once a latch is cleared, its re-arm branch is checked before
        // the opposite tilt, so a reading counts toward only one transition.
        if (sensorLoc > 8 && autoPlay) {
            DebugLogger.trace("sensorEvent: one")

            playerHelper?.let { if (!it.isFullScreen) enterFullscreen(0) }
            autoPlay = false
        } else if (sensorLoc < 4 && !autoPlay) {
            DebugLogger.trace("sensorEvent: two")

            playerHelper?.let { if (it.isFullScreen) exitFullscreen() }
            autoPlay = true
        } else if (sensorLoc < -8 && autoPlay2) {
            DebugLogger.trace("sensorEvent: three")

            playerHelper?.let { if (!it.isFullScreen) enterFullscreen(1) }
            autoPlay2 = false
        } else if (sensorLoc > -2 && !autoPlay2) {
            DebugLogger.trace("sensorEvent: four")

            autoPlay2 = true

            playerHelper?.let { if (it.isFullScreen) exitFullscreen() }
        }
    }

    private fun toggleWatchTimer(
        shouldStop: Boolean,
        currentLanguage: String?
    ) {
        // The watch timer only runs for a signed-in user with an episode loaded.
        val user = App.getInstance().getMyPrefs().user
        if (user != null && episode != null) {
            val videoId = episode!!.videoId
            if (shouldStop) {
                progressTimer?.cancel()
                progressTimer = null
                // Nothing is sent when no seconds were counted since the last save.
                if (lastPosition > 0) {
                    saveWatchedTime(videoId, currentLanguage)
                }
            } else {
                // A new timer is made only when none exists or no time has been counted yet. The
                // old one is cancelled first so at most one task ticks, every 1000 ms starting at
                // once.
                if (lastPosition == 0L || progressTimer == null) {
                    progressTimer?.cancel()
                    progressTimer = Timer()
                    progressTimer?.scheduleAtFixedRate(UpdateBallTask(), 0, 1000)
                }
            }
        }
    }

    private fun saveWatchedTime(videoId: Int, currentLanguage: String?) {
        var encodedSec: String
        try {
            encodedSec = CryptoHelper.encrypt(
                App.getAppConfig()?.dataEntpnky!!,
                App.getAppConfig()?.dataEntpnIv!!,
                lastPosition.toString()
            )
        } catch (e: Exception) {
            // Any failure, including missing key or IV from the two !! reads, falls back to
            // sending the plain number of seconds.
            encodedSec = lastPosition.toString()
        }

        DebugLogger.log("updateWatchedTimeInDatabase: videoId: $videoId, sec: $lastPosition")

        // Reset before the background call so a later stop does not send the same seconds again.
        // The encoded value was already taken, so the request still carries the old count.
        lastPosition = 0
        GlobalScope.launch(BaseActivity.backgroundContext()) {
            try {
                App.getInstance().getRetrofitHelper().getApiService()
                    .updateWatchTime(videoId, encodedSec, currentLanguage)
            } catch (e: IOException) {
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so the flag is shared by every instance of this activity and
         * outlives a recreated activity while the process runs.
         */
        private var historySent = false
    }

    private fun deleteComment(commentId: Int, position: Int) {
        user = App.getInstance().getMyPrefs().user
        // Deleting needs a signed-in user; without one no request is made.
        if (user == null) {
            return
        }
        val apiService = App.getInstance().getRetrofitHelper().getApiService()
        apiService.deleteComment(
            user?.userId ?: 0,
            user?.authToken ?: "",
            episode!!.videoId,
            commentId
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // A null body and a failed request show the same message; the progress dialog is
                // hidden on every path.
                if (response.body() != null) {
                    if (response.body()!!.isSuccess()) {
                        commentAdapter!!.removeItem(position)
                        // The counter is hidden rather than showing zero comments.
                        if (commentAdapter!!.getCommentCount() == 0) {
                            binding.commentCounter.visibility = View.GONE
                        } else {
                            binding.commentCounter.text =
                                commentAdapter?.getCommentCount().toString() + " Comments"
                        }
                        AppHelper.instance.showToast(getString(2131820779))
                    } else {
                        AppHelper.instance.showToast(getString(2131820917))
                    }
                } else {
                    AppHelper.instance.showToast(getString(2131820917))
                }
                showProgressDialog(false)
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                AppHelper.instance.showToast(2131820917)
                showProgressDialog(false)
            }
        })
    }

    private fun applyThemeColors() {

        if (App.getInstance().getMyPrefs().theme) {
            binding.contentPanel.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    2131099742
                )
            )
            binding.closeImage.setColorFilter(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
            binding.hintLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
            binding.countLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
            binding.footnoteText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099725
                )
            )
            binding.counterText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099725
                )
            )
            binding.enableSwitch.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
            binding.usernameText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
            binding.commentCounter.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
            binding.secondaryText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
            binding.headlineText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
            binding.timestampText.setTextColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )

            binding.rootRow.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    2131099740
                )
            )
            binding.bottomPanel.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    2131099740
                )
            )
        } else {
            binding.contentPanel.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    2131099745
                )
            )
        }

        // window.statusBarColor exists only from API 21, so anything added after this return is
        // skipped on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        if (App.getInstance().getMyPrefs().theme) {
            window.statusBarColor = resources.getColor(2131099742)

        } else {

            window.statusBarColor = resources.getColor(2131099743)
        }

    }

    private fun sendFeedback(userAction: String) {
        val downloadService = App.getInstance().getRetrofitHelper().getApiService()

        // Fire-and-forget: the response is handed to an empty callback and not checked.
        downloadService.updateShareLink(
            episode!!.videoId,
            userAction
        ).enqueue(EmptyApiCallback())
    }

    private fun shareVideoLink() {
        // The link is fetched once and cached; later shares reuse it without another request.
        if (TextUtils.isEmpty(shareLink)) {
            launch {

                fetchShareLink(object : Branch.BranchLinkCreateListener {
                    override fun onLinkCreate(videoLink: String?, error: BranchError?) {
                        shareLink = videoLink
                        AppHelper.instance.shareText(this@VideoPlayerActivity, shareLink!!)
                    }
                })
            }
        } else {
            AppHelper.instance.shareText(this, shareLink!!)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        Crashlytics.log("VideoPlayerActivity#onNewIntent")
        // Replaces the stored intent so later getIntent() calls see the new request; one without
        // extras closes the player instead.
        setIntent(intent)
        // play video requested fromo intent action.
        if (intent == null || intent.extras == null) {
            onBackPressed()
            return
        }
        // cancel all nessessary processes
        cancelPendingRequest()
        DebugLogger.log("startVideoPlayProcess#onNewIntent")

        // handle all background process related things in loader.
        launch { OnNewIntentLoader(this@VideoPlayerActivity, intent) }
    }

    private fun showTutorialOverlay() {
        TapTargetSequence(this)
            .target(
                TapTarget.forView(
                    findViewById<View>(
                        2131296930
                    ), getString(
                        2131821108
                    ),
                    getString(2131821109)
                )
                    .outerCircleColor(2131099731)
                    .targetCircleColor(2131099736)
                    .titleTextColor(2131099720)
                    .transparentTarget(true)
                    .dimColor(2131099742)
            )
            .listener(EmptyTargetListener())
            .start()
    }

    private fun startIdleTimer() {
        isCountdownActive = false
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // 2 * 60 * 1000 = 120000 ms. The per-second ticks are ignored and only the finish matters.
        // Any earlier timer is cancelled so only one countdown runs.
        countDownTimer = object : CountDownTimer((2 * 60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                onCountdownFinished(true)
            }
        }
        countDownTimer?.start()
    }

    private fun startLinkExtraction() {
        DebugLogger.log("nextLinkDebug startExtractLink() called")
        // Needs episode and currentLanguage set; quality starts at 480 unless changed elsewhere.
        linkExtractor
            ?.extractLinks(
                LinkExtractor.Request(
                    /* episode = */ episode!!,
                    /* language = */ currentLanguage!!,
                    /* quality = */ defaultQuality
                )
            )
    }

    /** **************** Picture-in-Picture methods **************** */

    private fun enterPipMode() {
        // Picture-in-picture params exist only from API 26 onward; older devices do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val width = binding.player.width
            val height = binding.player.height
            // Follows the view's size, e.g. 1920x1080 gives 16:9. The platform rejects ratios
            // outside its allowed range, and that lands in the catch below.
            val aspectRatio = Rational(width, height)
            try {
                pipBuilder = PictureInPictureParams.Builder()
                pipBuilder!!.setAspectRatio(aspectRatio).build()
                this.enterPictureInPictureMode(pipBuilder!!.build())
            } catch (e: Exception) {
                AppHelper.instance.showToast(getString(2131821030))
            }
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        if (isInPictureInPictureMode) {
            binding.player.b()
        } else {
            binding.player.a()
        }
    }

    // Draws the watermark text onto a copy of the bitmap, saves it and optionally shares it.
    private fun createWatermarkedImage(bitmap: Bitmap?, shareImage: Boolean): Uri? {
        // Every exception, including the !! on a null bitmap, ends in a null result. A recycled
        // bitmap also gives null, since it can no longer be drawn.
        try {
            val config = bitmap?.config ?: Bitmap.Config.ARGB_8888
            if (bitmap != null && bitmap.isRecycled) {
                return null
            }
            val watermarked = Bitmap.createBitmap(bitmap!!.width, bitmap.height, config)
            val canvas = Canvas(watermarked)
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
            val watermark = getString(2131820613)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // -1 is 0xFFFFFFFF in ARGB, which is opaque white.
            paint.color = -1
            paint.textSize = 20.0f
            paint.style = Paint.Style.FILL
            val bounds = Rect()
            paint.getTextBounds(watermark, 0, watermark.length, bounds)
            canvas.drawText(
                watermark,
                (bitmap.width + 20).toFloat(),
                (bitmap.height / 2 + bitmap.height / 3).toFloat(),
                paint
            )
            val uri = AppHelper.instance.saveBitmap(this, watermarked)
            if (shareImage) {
                // A failed share is only logged; the saved uri is still returned.
                try {
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "image/*"
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    startActivity(Intent.createChooser(intent, getString(2131821092)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return uri
        } catch (e: Exception) {
            return null
        }
    }
}
