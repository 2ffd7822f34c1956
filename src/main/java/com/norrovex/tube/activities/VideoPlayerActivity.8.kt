package com.norrovex.tube.activities

import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.LinkExtractor
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.LinksWrapperModel
import com.norrovex.tube.model.UserModel
import com.crashlytics.android.Crashlytics
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse
import unnamed.DataResponse
import unnamed.DrawableResolver
import unnamed.EpisodeDetailResponse
import unnamed.MainContentBinding

class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: MainContentBinding

    private var episode: EpisodeModel? = null
    private var user: UserModel? = null
    
    private var inPipMode = false
    private var isControlsLocked = false
    private var lastPosition: Long = 0
    
    // PiP
    private var pipBuilder: PictureInPictureParams.Builder? = null
    
    private var fullscreenButton: ImageButton? = null
    private var fullscreenButton2: ImageButton? = null

    // Fullscreen helper
    private var savedLayoutParams: ViewGroup.LayoutParams? = null
    
    private var alertDialog: AlertDialog? = null
    private var dialog2: AlertDialog? = null // Share install
    private var titleView: TextView? = null
    private var rotationHelper: SensorManager? = null
    private var exitButton: ImageView? = null
    private var actionButton: Button? = null
    private var commentFocused = false

    private var currentTitle: String? = null
    private var currentLanguage: String? = null
    private var playbackSpeed = 0f
    private var isPlayerReady = false
    
    private var commentCall: Call<ApiResponse>? = null
    private var episodeCall: Call<EpisodeDetailResponse>? = null
    private var linksCall: Call<DataResponse<LinksWrapperModel>>? = null

    private var apiCall: Call<EpisodeDetailResponse>? = null

    private var progressDialog2: ProgressDialog? = null
    private var isDownloading = false
    private var defaultQuality = 480

    private var playerHelper: VideoPlayerHelper? = null
    private var linkExtractor: LinkExtractor? = null
    private var countDownTimer: CountDownTimer? = null

    private fun pauseVideo() {
        // The watch timer is toggled even when there is no player. The icons switch to play only
        // when a player exists.
        toggleWatchTimer(true)
        if (playerHelper?.getPlayer() != null) {
            playerHelper?.pause()
            fullscreenButton2?.setImageDrawable(DrawableResolver.getDrawable(this, R.drawable.ic_play_arrow_black_24dp))
            exitButton?.setImageDrawable(DrawableResolver.getDrawable(this, R.drawable.ic_play_arrow_black_24dp))
        }
    }

    private fun hideCommentBox() {
        val input = binding.commentText
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden through the input's window token before the box is removed.
        imm.hideSoftInputFromWindow(input.windowToken, 0)
        binding.commentLayout.visibility = View.GONE
        commentFocused = false
    }

    private fun showInstallDialog(forShare: Boolean) {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_share, null)
        
        val okBtn = dialogView.findViewById<Button>(R.id.okBtn)
        val installerAppButton = dialogView.findViewById<Button>(R.id.ignoreBtn)

        okBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openExternalApp("com.norrovex.app", false)
            }
        })

        installerAppButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openExternalApp("com.fleeksoftapps.norrovex.installer", true)
            }
        })

        builder.setView(dialogView)
        dialog2 = builder.create()
        dialog2?.show()
        // The listener is attached after show(). It still fires on any later dismiss or cancel,
        // which closes the activity unless this is the share prompt.
        dialog2?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                if (!forShare) {
                    finish()
                }
            }
        })

        if (forShare) {
            // Share mode offers only the store button, with its own message.
            installerAppButton.visibility = View.GONE
            val title = dialogView.findViewById<TextView>(com.theartofdev.edmodo.cropper.R.id.message)
            title.text = "To Share content on wall you need to install NorroVex Social App"
        }
    }

    private fun openExternalApp(packageName: String, finishAfter: Boolean) {
        AppHelper.openAppStore(this, packageName)
        // cancel() also fires the dismiss listener, so with forShare false the activity finishes
        // even when finishAfter is false.
        if (dialog2 != null) {
            dialog2?.cancel()
        }
        if (finishAfter) {
            finish()
        }
    }

    private fun updateLikeCounter(impression: Boolean) {
        // The shown count is always derived from episode.likeCounter, not the current text, so
        // repeated calls never stack. With likeCounter 10 and impression 0, liking shows 11.
        if (episode!!.impression == 0) {
            if (impression) {
                if (binding.likeCountText != null) {
                     binding.likeCountText!!.text = (episode!!.likeCounter + 1).toString()
                }
            }
        } else if (episode!!.impression == 1) {
            if (!impression) {
                if (binding.likeCountText != null) {
                     binding.likeCountText!!.text = (episode!!.likeCounter - 1).toString()
                }
            }
        } else if (episode!!.impression == 2) {
            if (impression) {
                if (binding.likeCountText != null) {
                     binding.likeCountText!!.text = (episode!!.likeCounter + 1).toString()
                }
            }
        }
    }

    private fun submitImpression(isLike: Boolean) {
        user = App.getInstance().getMyPrefs().getUser()
        // Without a stored user nothing is tinted, counted or sent.
        if (user == null) return

        var impression = 1
        inPipMode = true
        // The icon and counter change before the request, so the tap shows at once.
        tintLikeIcon(isLike)
        updateLikeCounter(isLike)
        
        // The server gets 1 for a like and 2 for a dislike.
        if (!isLike) impression = 2

        App.getInstance().getRetrofitHelper().getApiService().onVideoImpression(
            if (user?.userId != null) user!!.userId else 0,
            if (user?.authToken != null) user!!.authToken else "",
            episode!!.videoId, impression
        ).enqueue(object : Callback<EpisodeDetailResponse> {
            override fun onResponse(call: Call<EpisodeDetailResponse>, response: Response<EpisodeDetailResponse>) {
                val res = response.body()
                if (res != null && res.isSuccess() && res.episode != null) {
                    playEpisode(res.episode)
                    launch(getIoDispatcher(), block = SaveEpisodeCoroutine(res))
                    if (binding.likeCountText != null) {
                         binding.likeCountText!!.text = res.episode?.likeCounter.toString()
                    }
                }
                // This runs whether or not the body was usable.
                updateLikeCounter(false) 
            }

            override fun onFailure(call: Call<EpisodeDetailResponse>, t: Throwable) {
                // On failure the counter is recomputed from episode.likeCounter.
                updateLikeCounter(false)
            }
        })
    }

    private fun tintLikeIcon(isActive: Boolean) {
        if (isActive) {
            binding.iconView?.setColorFilter(ContextCompat.getColor(this, R.color.colorLightBlue))
        } else {
            binding.iconView?.setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary))
        }
    }

    override fun onDestroy() {
        if (alertDialog != null) {
            alertDialog!!.cancel()
        }

        cancelHideTimer()

        // Pending calls are cancelled before super.onDestroy(), so their callbacks cannot update a
        // destroyed view.
        linksCall?.cancel()
        progressDialog2?.dismiss()

        commentCall?.cancel()
        apiCall?.cancel()
        episodeCall?.cancel()

        countDownTimer?.cancel()
        linkExtractor?.release()
        toggleWatchTimer(true)
        super.onDestroy()
    }

    private fun enterFullscreen(resume: Int) {
        // Save current layout params
        savedLayoutParams = binding.overlayFrame?.layoutParams

        enterImmersiveMode()

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        binding.overlayFrame?.let {
            it.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        try {
            // 0 selects landscape and 1 reverse landscape. Any other value leaves the orientation
            // as it is.
            if (resume == 0) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (resume == 1) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        } catch (e: Exception) {
            // A rejected orientation request is logged instead of crashing the activity.
            Crashlytics.logException(e)
        }

        fullscreenButton?.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp)
        
        playerHelper?.setResumeOnPrepare(true)

        // Show title
        titleView?.visibility = View.VISIBLE
        titleView?.text = episode!!.title
    }

    private fun exitFullscreen() {
        // While the controls are locked, exiting fullscreen does nothing at all.
        if (isControlsLocked) return
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
        exitImmersiveMode()

        // Restore layout params
        if (savedLayoutParams != null) {
            binding.overlayFrame?.layoutParams = savedLayoutParams
        }

        fullscreenButton!!.setImageResource(R.drawable.ic_fullscreen_black_24dp)
        
        playerHelper?.setResumeOnPrepare(false)

        // Hide title and restore text
        updateTitleView()
    }

    private fun updateTitleView() {
        var text: String? = episode?.title
        // A 40-character title becomes its first 35 characters plus "...", 38 in total. Titles of
        // 35 characters or fewer stay whole.
        if (!text.isNullOrEmpty() && text.length > 35) {
            text = text.substring(0, 35) + "..."
        }
        titleView?.visibility = View.GONE
        titleView?.text = text
        
        // The scroll area is sent back to the top after leaving fullscreen.
        binding.scrollArea?.d(View.FOCUS_UP)
        binding.scrollArea?.c(0, 0)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Player state goes into the same bundle after the superclass has written its own.
        super.onSaveInstanceState(savedInstanceState)
        if (playerHelper != null) {
            playerHelper?.saveState(savedInstanceState)
        }
    }

    override fun onPause() {
        if (playerHelper?.getPlayer() != null) {
            // Casting keeps playing while the activity is paused.
            if (!playerHelper!!.isCasting()) {
                // isInPictureInPictureMode exists only from API 24. Below that, leaving the
                // activity always pauses.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { 
                    if (!isInPictureInPictureMode) {
                        pauseVideo()
                    }
                } else {
                    pauseVideo()
                }
            }
        }
        // Accelerometer events stop while paused. They are registered again in onResume.
        rotationHelper?.unregisterListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A finishing activity does not register the sensor again.
        if (!isFinishing) {
            pausePlayback()
            rotationHelper?.registerListener(this, rotationHelper!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

}
