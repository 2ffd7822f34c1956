package com.norrovex.tube.activities

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.hardware.SensorEventListener
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AdHelper
import com.norrovex.tube.helper.MessageHelper
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.SeasonModel
import com.norrovex.tube.model.UserModel
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse
import unnamed.EpisodeDetailResponse
import unnamed.ItemAdapter
import unnamed.Logger
import unnamed.VideoPlayerBinding
import java.io.File
import java.util.Timer

class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: VideoPlayerBinding
    private var episode: EpisodeModel? = null

    private var currentLanguage: String? = null

    private var season = SeasonModel()
    private var retryCount = 0

    private var isPlayerReady = false
    private var hasError = false
    private var isFullscreen = false

    private var dialog: Dialog? = null
    private var radioOption1: AppCompatRadioButton? = null
    private var radioOption2: AppCompatRadioButton? = null
    private var dubRadioButton: AppCompatRadioButton? = null
    private var actionButton: Button? = null

    private var episodeAdapter: ItemAdapter<EpisodeModel>? = null
    private var fullscreenButton: ImageButton? = null

    private var user: UserModel? = null

    private var isFavorite: Boolean = false

    private var anime: AnimeModel? = null

    private var progressTimer: Timer? = null

    private var apiCall: Call<EpisodeDetailResponse>? = null
    private var episodeCall: Call<EpisodeDetailResponse>? = null
    private var favoriteCall: Call<ApiResponse>? = null

    private var isCountdownActive: Boolean = false
    private var commentFocused: Boolean = false
    private var isComposerVisible: Boolean = false

    private var brightness: Float = 0f

    private var autoHideControls: Boolean = true
    private var hideControlsTask: Runnable? = null

    private var hideHandler: Handler? = null

    private var progressDialog: ProgressDialog? = null

    var playerHelper: VideoPlayerHelper? = null

    private var isControlsLocked = false

    private var lastPlayedPosition = 0L
    private var isDownloading = false

    private fun updateViewers() {
        // The flag is cleared only by onMediaEnd and onNextEpisodeClik, so the viewers request and
        // the progress upload run at most once per episode. While it is set, onMediaStartPlaying
        // also skips the hide timer and the resume seek.
        if (isCountdownActive) return
        isCountdownActive = true
        val service = App.myPrefs.retrofitHelper.apiService

        service.getProfile(episode!!.videoId).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {

                onViewersUpdated(true)
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {

                onViewersUpdated(false)
            }
        })

        // Progress is reported only after more than 3 seconds of playback. For example, 3500 ms
        // passes and is stored as 3 seconds.
        if ((playerHelper?.getPlayer()?.currentPosition ?: 0L) > (3 * 1000)) {
            val playedSeconds =
                ((playerHelper?.getPlayer()?.currentPosition ?: 0L) / 1000).toInt()
            // Nothing is sent when the whole-second position already equals the stored duration.
            if (playedSeconds != episode?.duration) {

                GlobalScope.launch(BaseActivity.ioDispatcher) {
                    try {
                        // The player is read on the main thread
                        val duration = withContext(BaseActivity.mainDispatcher) {
                            ((playerHelper?.getPlayer()?.currentPosition ?: 0L) / 1000).toInt()
                        }
                        val call = App.myPrefs.retrofitHelper.apiService.updateDuration(
                            episode?.videoId ?: 0,
                            duration
                        )
                        // execute() blocks, which is why this runs on the IO dispatcher. The local
                        // progress is written only if this call does not throw. Any exception ends
                        // both writes silently.
                        call.execute()

                        App.appDatabase.episodeDao().updateWatchProgress(episode?.videoId ?: 0, duration)
                    } catch (e: Exception) {
                    }
                }


            }
        }
    }




    private fun onMediaStartPlaying() {
        Logger.log("onPlayerMediaStartPlaying")
        if (!isCountdownActive) {

            // Any earlier hide task is dropped first, so only one delayed hide is pending at a
            // time.
            cancelHideTimer()

            hideControlsTask = Runnable {
                hideControls()
            }
            hideHandler = Handler()
            // Controls hide 4 seconds after playback starts.
            hideHandler?.postDelayed(hideControlsTask!!, 4000L)

            if (lastPlayedPosition > 0L) {
                playerHelper?.getPlayer()?.seekTo(lastPlayedPosition)
            }
        }

        // Only the first start takes this branch. Clearing the flag means the captions view is
        // made visible once per activity.
        if (autoHideControls) {
            autoHideControls = false
            if (playerHelper?.isPlayerIdle() == true) toggleWatchTimer(false, currentLanguage)
            val spriteImageView = binding.videoPlayer.findViewById<ImageView>(R.id.captions)
            spriteImageView?.visibility = View.VISIBLE
        } else {
            playerHelper?.let { helper ->
                if (helper.isPlayerIdle()) toggleWatchTimer(false, currentLanguage)
                else toggleWatchTimer(true)
            }
        }

        binding.progress.visibility = View.INVISIBLE

    }

    private fun showLoading() {
        binding.progress.visibility = View.VISIBLE
        toggleWatchTimer(true)
    }

    private fun onMediaError() {
        toggleWatchTimer(true)
        try {
            if (playerHelper != null) {
                // Only playback type 2 with a non-empty source is checked for a local file.
                if (playerHelper?.getPlaybackType() == 2) {
                    val mediaUrl: String? = playerHelper?.getMediaUrl()
                    if (mediaUrl != null && !TextUtils.isEmpty(mediaUrl)) {
                        // A source that is not a web address is a local file; remove it
                        if (!mediaUrl.startsWith("http") &&
                            !mediaUrl.startsWith("https")
                        ) File(mediaUrl).delete()
                    }
                }
            }
        } catch (exception: java.lang.Exception) {
        }
        Logger.log("onPlayerMediaError: ")

        onPlaybackFailed()
    }

    private fun onMediaEnd() {

        toggleWatchTimer(true)

        isControlsLocked = false
        isCountdownActive = false
        pauseVideo()
        // The interstitial is posted 1.5 seconds after the video is paused and reset.
        Handler().postDelayed({ AdHelper.showInterstitial(this) }, 1500)
        resetPlayback()

        // Auto-play always takes the first entry of the season list. An empty list leaves playback
        // stopped.
        if (App.myPrefs.payModel.isAuto) {
            if (season.episodeModelList.isNotEmpty()) {
                episode = season.episodeModelList[0]
                // The old detail request is cancelled before the next one starts.
                cancelPendingRequest()
                Logger.log("startVideoPlayProcess#nextEpsodeOnPlayerMediaEnd")
                startVideoPlayProcess()
            }
        }
    }

    private fun cancelHideTimer() {
        // Both fields are cleared only when a handler and a task both exist.
        hideHandler?.let { h ->
            hideControlsTask?.let { hideControlsTask ->
                h.removeCallbacks(hideControlsTask)
                hideHandler = null
                this.hideControlsTask = null
            }
        }
    }

    private fun onNextEpisodeClik(m: EpisodeModel) {
        isCountdownActive = false
        toggleWatchTimer(true)
        episode = m
        if (commentFocused) AdHelper.showInterstitial(this)

        resetPlayback()
        cancelPendingRequest()
        Logger.log("startVideoPlayProcess#onNextEpisodeClik")
        startVideoPlayProcess()
    }

    private fun cancelPendingRequest() {
        apiCall?.cancel()
        isDownloading = false
    }

    private fun updateFavoriteButton() {
        // A positive userId marks the anime as saved. Each such refresh subscribes again to the
        // topic "anime" + animeId, for example "anime12".
        if ((anime?.userId ?: 0) > 0 && anime != null) {

            val topic = "anime${anime?.animeId}"

            FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)

            isFavorite = true
            binding.dateText2.setText(R.string.saved)
            binding.dateText2.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.md_green_400
                )
            )
            binding.dateText2.setTextColor(ContextCompat.getColor(this, R.color.md_white))
        } else {
            isFavorite = false
            binding.dateText2.setText(R.string.save)
            binding.dateText2.setBackgroundColor(ContextCompat.getColor(this, R.color.md_white))
            binding.dateText2.setTextColor(ContextCompat.getColor(this, R.color.theme_placeholder))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only a RESULT_OK result with request code 222 reloads state. The anime is read
                // again from the database, user and views are refreshed, and then the current
                // episode is loaded again.
                222 -> {
                    launch {
                        if (anime != null) {
                            val animeModel = withContext(BaseActivity.ioDispatcher) {
                                App.appDatabase.animeDao().findAnime(anime!!.animeId)
                            }
                            // findAnime's result replaces the field as returned.
                            anime = animeModel
                        }
                        user = App.myPrefs.payModel.user
                        setupViews()

                        episode?.let { loadEpisode(it.videoId) }
                    }
                }
            }
        }
    }

    private fun rateAnime(rating: Int) {
        // The dialog is cancelable and is dismissed on both success and failure. The response body
        // is not read.
        progressDialog = ProgressDialog.show(this, null, getString(2131821150), true, true)
        val model = App.myPrefs.payModel.user
        // Without a signed-in user or an anime, nothing is sent and a message is shown instead.
        if (model != null && anime != null) {
            val service = App.myPrefs.retrofitHelper.apiService
            // A missing token is sent as an empty string.
            service.rateAnime(model.userId, model.authToken ?: "", anime!!.animeId, rating)
                .enqueue(object : Callback<ApiResponse> {
                    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                        progressDialog?.dismiss()
                    }

                    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                        progressDialog?.dismiss()
                    }
                })
            return
        }
        MessageHelper.show(2131821121)
    }


    private fun enterFullscreenLayout() {

        binding.contentPanel.fitsSystemWindows = false

        // IMMERSIVE_STICKY needs API 19 or later, so older devices keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = flags
            val decorView = window.decorView
            // Whenever the status bar comes back, the full-screen flags are applied again.
            decorView.setOnSystemUiVisibilityChangeListener {
                if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                    decorView.systemUiVisibility = flags
            }
        }
    }

    private fun exitImmersiveLayout() {

        binding.contentPanel.fitsSystemWindows = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the sticky flag is set, so the bars stay visible after leaving full screen.
            val flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = flags
            val decorView = window.decorView
            decorView.setOnSystemUiVisibilityChangeListener {
                if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                    decorView.systemUiVisibility = flags
            }
        }
    }

    override fun onBackPressed() {
        // The lock is always released. The order below closes the composer first, then pauses
        // playback, and only then leaves the screen.
        if (isControlsLocked) isControlsLocked = false
        if (isComposerVisible) {
            binding.composer?.visibility = View.GONE
            isComposerVisible = false
        } else if (playerHelper?.isResumeOnPrepare() == true) pauseVideo()
        else {
            // A ready player leaves by opening HomeActivity and finishing, not by the default back
            // action.
            if (isPlayerReady) {
                toggleWatchTimer(true, currentLanguage)
                startActivity(HomeActivity.createIntent(this))
                finish()
            } else {
                toggleWatchTimer(true, currentLanguage)
                if (commentFocused) {
                    commentFocused = false
                    AdHelper.showInterstitial(this)
                }
                super.onBackPressed()
            }
        }
    }

}
