package com.norrovex.tube.activities

import android.app.PictureInPictureParams
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.ActivityHelper
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.LinkExtractor
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.LinksWrapperModel
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.withContext
import retrofit2.Call
import unnamed.DataResponse
import unnamed.DebugLogger
import com.cocosw.bottomsheet.BottomSheet
import unnamed.EpisodeDetailResponse
import unnamed.MainContentBinding
import unnamed.ResourceState
import io.branch.referral.Branch

class VideoPlayerActivity : BaseActivity(), SensorEventListener,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private var videoLinks: MutableList<String> = ArrayList<String>()
    private var retryCount = 0

    private var playerHelper: VideoPlayerHelper? = null

    private var commentFocused = false

    private var isCountdownActive = false

    private var isFavorite = false

    private var autoPlay = true

    private var autoPlay2 = true

    private var inPipMode = false

    private var autoHideControls = true

    private var shareLink: String? = null

    private var detailsExpanded = false

    private var defaultQuality = 480

    private lateinit var binding: MainContentBinding

    private var anime: AnimeModel? = null

    private var episode: EpisodeModel? = null

    private var episodeAdapter: ResourceState<EpisodeModel>? = null

    private var linkExtractor: LinkExtractor? = null

    private var linksCall: Call<DataResponse<LinksWrapperModel>>? = null

    private var apiCall: Call<EpisodeDetailResponse>? = null

    private var currentTitle: String? = null

    private var actionButton: Button? = null

    private var radioOption2: AppCompatRadioButton? = null

    private var fullscreenButton2: ImageButton? = null

    private var titleView: TextView? = null

    private var sensorManager: SensorManager? = null

    private var isFullscreen: Boolean = false

    private var savedLayoutParams: ViewGroup.LayoutParams? = null

    private var pipParamsBuilder: PictureInPictureParams.Builder? = null

    /**
     * Plays the next available link for the current episode. b marks a user-requested retry: only
     * then are progress and result toasts shown.
     */
    private fun getNextNPlayLink(b: Boolean) {
        DebugLogger.log("nextLinkDebug getNextNPlayLink() called")
        if (b) {
            Toast.makeText(this, "Please wait generating new link!", Toast.LENGTH_SHORT).show()
        }
        // Cached links are used first, oldest first, before the extractor is asked for another
        // one.
        if (!videoLinks.isEmpty()) {
            if (b) {
                Toast.makeText(this, "New link generated!", Toast.LENGTH_SHORT).show()
            }
            playLink(videoLinks.removeAt(0), 1, false)
        } else {
            var linkExtractor = linkExtractor
            if (linkExtractor != null) {
                // The result arrives asynchronously, so the episode or language may have changed
                // since the request was made.
                linkExtractor.getNextLink(object : LinkExtractor.LinkCallback {
                    override fun onLinkResult(result: LinkExtractor.LinkInfo?) {
                        DebugLogger.log("nextLinkDebug getNextNPlayLink#getNextLink: linkInfo: " + result)
                        if (result != null) {
                            // Accept the link only if it still matches the current episode's
                            // videoId and language type, so a late result for other content is
                            // never played.
                            if (episode != null && result.videoInfo.videoId == episode!!.videoId &&
                                result.videoInfo.videoType == currentLanguageType()
                            ) {
                                setPendingUrl(result.link)
                                if (b) {
                                    Toast.makeText(
                                        this@VideoPlayerActivity,
                                        "New link generated!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                playLink(
                                    result.link,
                                    1,
                                    false
                                )
                            } else {
                                DebugLogger.log(
                                    "playLink#Error: linkInfo.videoId: " + result.videoInfo
                                        .videoId + " == currentEpisode.videoId " + episode!!.videoId + ", linkInfo.videoType: " + result.videoInfo
                                        .videoType + " == currentLanguageType: " + currentLanguageType()
                                )
                                // A mismatched result is dropped and playback is reset.
                                resetPlayback()
                            }
                        } else if (b) {
                            Toast.makeText(
                                this@VideoPlayerActivity,
                                "No new server link found!",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            // On an automatic attempt with no link left, clear the pending URL and
                            // report the missing link once the episode and language type are
                            // known.
                            setPendingUrl(null)
                            if (episode != null && !currentLanguageType().isNullOrEmpty()) {
                                App.getInstance()
                                    .retrofitHelper
                                    .apiService
                                    .reportMissingLink(
                                        episode!!.videoId,
                                        currentLanguageType() ?: ""
                                    )
                                    .enqueue(
                                        EmptyLinksCallback()
                                    )
                            }
                            updatePlayIcon()
                        }
                    }
                })
            }
        }
    }

    /**
     * Uses episode!!, so this must only be called while an episode is set.
     */
    private fun showError() {
        binding.errorMessage.setVisibility(View.VISIBLE)
        binding.progress.setVisibility(View.GONE)
        binding.player.b()

        binding.errorMessage.setText(R.string.player_episode_unavailable)

        // Firebase error
        val firebaseInstance = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putString("error", "1")
        bundle.putString("video_id", episode!!.videoId.toString())
        firebaseInstance.logEvent("VideoPlayError", bundle)
    }

    private fun hideError() {
        binding.errorMessage.setVisibility(View.GONE)
    }

    /**
     * Shows the loading state, then starts the player on videoLink, resuming from the saved
     * position when it belongs to this episode. z1 pauses current playback first.
     */
    private fun playLink(videoLink: String, playingType: Int, z1: Boolean) {
        showLoading()
        DebugLogger.log("playLink() called with: videoLink = [" + videoLink + "], playingType = [" + playingType + "]")

        // The playback type is set before the player is initialised, so initPlayer2 sees the new
        // value.
        playerHelper?.playbackType = playingType
        if (z1) {
            pausePlayback()
        }
        cancelHideTimer()
        currentTitle = videoLink
        binding.errorMessage.setVisibility(View.GONE)
        binding.player.setControllerAutoShow(true)
        autoHideControls = true
        // The play and forward overlays stay hidden while loading. The visibility listener below
        // shows them, with a fade-in, each time the controller becomes visible.
        binding.player.findViewById<ImageView>(R.id.playImage)?.setVisibility(View.INVISIBLE)
        binding.player.findViewById<View>(R.id.forward)?.setVisibility(View.INVISIBLE)
        binding.progress.setVisibility(View.VISIBLE)

        // Resume only when the saved last video is this episode. Otherwise playback starts at 0.
        var startPos = 0
        if (App.getInstance().myPrefs.lastVideo == episode!!.videoId) {
            startPos = App.getInstance().myPrefs.videoPos.toInt()
        }

        binding.scrollArea.d(View.FOCUS_UP)
        binding.scrollArea.c(0, 0)

        // An episode with no image of its own uses the anime's image. If both are empty, the empty
        // value is passed on.
        var image = episode!!.image
        if (TextUtils.isEmpty(image)) {
            if (anime != null) image = anime!!.image
        }
        if (playerHelper != null) playerHelper?.initPlayer2(
            VideoPlayerHelper.VideoModel(
                episode!!.videoId,
                episode!!.title!!, episode!!.animeTitle, image
            ),
            videoLink, defaultQuality, startPos.toLong(),
            PlayerControlView.VisibilityListener { visibility: Int ->
                if (visibility == View.VISIBLE) {
                    binding.player.findViewById<View>(R.id.playImage)
                        .setVisibility(View.VISIBLE)
                    binding.player.findViewById<View>(R.id.forward)
                        .setVisibility(View.VISIBLE)

                    val fadeInAnimation: Animation = AnimationUtils.loadAnimation(
                        this@VideoPlayerActivity,
                        android.R.anim.fade_in
                    )
                    binding.player.findViewById<View>(R.id.playImage)
                        .setAnimation(fadeInAnimation)
                    binding.player.findViewById<View>(R.id.forward)
                        .setAnimation(fadeInAnimation)
                }
            }, object : VideoPlayerHelper.PlayerListener {
                override fun onPlaybackStarted() {
                    DebugLogger.log("onPlayerMediaStartPlaying() called")
                    // The pending URL is updated only once media has actually started playing, so
                    // it holds a URL known to play.
                    setPendingUrl(getPlayerHelper()!!.mediaUrl)
                    setEpisodeDetails()
                    showLanguageDialog()
                }

                override fun onPlaybackStopped() {}

                override fun onPlaybackError(errorMessage: String?) {
                    // Any playback error opens the resolution dialog rather than the error view.
                    showResolutionDialog()
                }

                override fun onPlaybackEnded() {
                    showPauseIcon()
                }

                override fun onCastSessionStarted() {
                    if (!App.isProUser()) ActivityHelper.showPaymentDialog(
                        this@VideoPlayerActivity,
                        null
                    )
                }

                override fun onQualitiesChanged(qualities: Map<Int, Pair<Int, Int>>) {
                    setQualities(qualities)
                    val fragment: BottomSheet? = currentDialog
                    // The quality dialog is refreshed only when a dialog is already showing, and
                    // not for content type 3.
                    if (fragment != null && fragment.isShowing &&
                        getPlayerHelper()?.getContentType() != 3
                    ) {
                        showQualityDialog()
                    }
                }

                override fun onBuffering() {
                    generateDownloadLink2()

                    val imageView: View? = playImageView
                    // The play image reappears 5000 ms (5 s) after buffering starts. playImageView
                    // is read again when the delay ends, not captured now.
                    imageView?.postDelayed({
                        playImageView?.setVisibility(
                            View.VISIBLE
                        )
                    }, 5000)
                }
            })
    }

    /**
     * Builds a share link for the current episode and hands it to callback through
     * LinkLoadCallback.
     */
    suspend fun generateVideoShareLink(callback: Branch.BranchLinkCreateListener) {
        // Cleared first so a link from an earlier episode is not reused while this one is
        // generated.
        shareLink = null
        // The database lookup runs on the IO context so the calling thread is not blocked.
        val savedEpisode = withContext(BaseActivity.ioContext()) {
            App.getDatabase().episodeDao().getEpisode(episode!!.videoId)
        }
        var posterImage: String? = ""
        // For a saved episode with seasonType 2, the anime's poster is used, and only if it is
        // non-empty. Otherwise posterImage stays an empty string.
        if (savedEpisode != null && savedEpisode.seasonType == 2) {
            if (anime != null) {
                if (!TextUtils.isEmpty(anime!!.image)) posterImage = anime!!.image
            }
        } else {
            posterImage = episode!!.image
        }

        AppHelper.shareContentById(
            this,
            episode!!.videoId, episode!!.title!!, episode?.description,
            posterImage, LinkLoadCallback(this, callback)
        )
    }
}
