package com.norrovex.tube.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.hardware.SensorEventListener
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.EncryptionHelper
import com.norrovex.tube.helper.LinkHelper
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.AppUpdateModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.LinksModel
import com.norrovex.tube.model.TimerModel
import com.norrovex.tube.model.UserModel
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ActivityVideoPlayerBinding
import unnamed.ApiResponse
import unnamed.DebugLogger

class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    private var commentCall: Call<ApiResponse>? = null
    private val tag: String = VideoPlayerActivity::class.java.simpleName
    private var retryCount = 0
    private var isPlayerReady = false
    private var actionButton: Button? = null
    private var countDownTimer: CountDownTimer? = null
    private var currentLanguage: String? = null
    private var currentTitle: String? = null
    private var overlayImage: ImageView? = null
    private var fullscreenButton2: ImageButton? = null
    var playerHelper: VideoPlayerHelper? = null
    private var progressDialog: ProgressDialog? = null
    private var episodeLoaded = false
    private var episode: EpisodeModel? = null
    private var user: UserModel? = null
    private var defaultQuality = 480
    private var isUpdateChecked = false
    private var alertDialog: AlertDialog? = null
    private lateinit var binding: ActivityVideoPlayerBinding

    // Uploads the stored watch timers and removes the uploaded ones from the database.
    private fun sendUserHistory() {
        // The flag lives in the companion object, so it is shared by every instance of this
        // activity and blocks a second upload while one is still running.
        if (historySent) {
            return
        }

        DebugLogger.log("sendUserHistory")

        historySent = true
        // No dispatcher is given, so GlobalScope runs this on Dispatchers.Default. That keeps the
        // blocking execute() call below off the main thread and lets it finish after the activity
        // closes.
        GlobalScope.launch(BaseActivity.myCoroutineExceptionHandler) {
            setLastWatchedId(App.appComponent.preferences.lastWatchedId)
            val data = App.myDatabase.timerDao().getTimers()
            if (user != null && !data.isNullOrEmpty()) {
                val dataList = ArrayList<TimerModel>()
                data.forEach {
                    var secs = it.secs
                    // A null stored secs makes the !! throw inside this try. The catch leaves secs
                    // null, so that row is deleted just below.
                    try {
                        secs = EncryptionHelper.decrypt(
                            App.myAppConfig?.dataEntpnky ?: "",
                            it.secs!!
                        )
                    } catch (e: Exception) {
                        // keeps the stored value when decryption fails
                    }
                    if (secs == null) {
                        App.myDatabase.timerDao().deleteTimer(it.id)
                        return@forEach
                    }
                    it.secs = secs
                    dataList.add(it)
                }
                DebugLogger.log("sendUserHistory: size: ${dataList.size}")
                if (dataList.size == 0) {
                    return@launch
                }
                // The id of the last entry kept in dataList is the cut-off passed to
                // deleteTimersBefore. Rows deleted for a null secs are not in the list.
                val dataid = dataList[dataList.size - 1].id
                try {
                    val apiService = App.appComponent.retrofitHelper.apiService
                    val userId = user?.userId ?: 0
                    val myToken = user?.authToken ?: ""
                    // The list is serialized after the loop has replaced each secs with its
                    // decrypted value.
                    val c_Entried_Data = Gson().toJson(dataList)
                    val response = apiService.addWatchHistory(
                        userId,
                        myToken,
                        c_Entried_Data
                    ).execute()
                    // Rows are deleted only when the body reports success. On a failed call or an
                    // exception they stay stored for the next upload.
                    if (response.body() != null) {
                        if (response.body()?.isSuccess == true) {
                            DebugLogger.log("Delete all less than $dataid")
                            App.myDatabase.timerDao().deleteTimersBefore(dataid)
                        }
                    }
                } catch (e: Exception) {
                    DebugLogger.log("sendUserHistory: Error: ${e.message}")
                    Crashlytics.logException(e)
                }
                // The catch above lets execution reach here after network errors too, so a later
                // call can upload again.
                historySent = false
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupVolumeGesture() {
        val metrics = DisplayMetrics()
        val windowManager = windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        // Only logged. For example, 1080x1920 gives xHalf 540 and yHalf 1536.
        val xT = metrics.widthPixels
        val yT = metrics.heightPixels
        val xHalf = xT * 50 / 100
        val yHalf = yT * 80 / 100
        binding.gestureOverlay.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchStartY = event.y
            } else if (event.action == MotionEvent.ACTION_UP) {
                // After the finger lifts, the volume panel waits 400 ms, fades out over 200 ms and
                // is then set to GONE.
                Handler().postDelayed({
                    binding.volumeLayout.animate()
                        .setDuration(200)
                        .alpha(0.0f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binding.volumeLayout.visibility = View.GONE
                            }
                        })
                }, 400)
            }
            DebugLogger.logDebug("gestureDetector: xT => " + xT + "xHalf => " + xHalf + " yT => " + yT + "yHalf => " + yHalf)

            // Check if playerHelper is initialized and player is not null
            if (event.action == MotionEvent.ACTION_MOVE && playerHelper != null && (playerHelper?.player != null)) {
                // Each 20 px of vertical drag is one 0.1 step, and touchStartY is reset after each
                // step so a long drag keeps stepping. For example, 0.5 dragged 25 px down gives
                // 0.4 and progress 40.
                if ((touchStartY < event.y-20 )) {// for Swipe down
                    touchStartY = event.y
                    resetIdleTimer()
                    var volumeL = playerHelper!!.volume
                    volumeL -= 0.1f
                    if (volumeL <= 0) {
                        onVolumeZero()
                    }
                    playerHelper?.volume = volumeL

                    val volume = Math.round(volumeL * 100)

                    binding.volume.progress = volume
                } else if (touchStartY > event.y+20) {// for Swipe Up
                    touchStartY = event.y
                    resetIdleTimer()
                    var volumeL = playerHelper!!.volume
                    volumeL += 0.1f
                    playerHelper?.volume = volumeL

                    val volume = Math.round(volumeL * 100)

                    binding.volume.progress = volume
                }
                refreshVolume()
            }
            // Returning false leaves the event unconsumed by this listener.
            return@setOnTouchListener false
        }
    }

    private fun showVolumeLayout() {
        // The fade in setupVolumeGesture leaves alpha at 0, so making the panel visible alone
        // would keep it invisible.
        binding.volumeLayout.alpha= 1F
        binding.volumeLayout.visibility = View.VISIBLE
    }

    /**
     * The order of adds sets source priority: crunch HLS, then the fun url, then anime9 for the
     * chosen quality, then the server link. If episode is null, the list comes back empty.
     */
    private fun collectVideoLinks(languageToPrepare: String): ArrayList<String> {
        val mediaSourceMap = ArrayList<String>()
        currentLanguage = languageToPrepare
        if (episode == null) {
            return mediaSourceMap
        }
        // Any language other than "dub" uses the sub links.
        val links =
            (if ("dub" == currentLanguage) episode?.dubLinks else episode?.subLinks)
        if (links != null && links.hlsLinks?.isCrunchLinkExists == true && links.hlsLinks?.isCrunchValid == true) {
            mediaSourceMap.add(links.hlsLinks?.crunch?.link!!)
        }

        val myFunUrl = episode?.getFunUrlWithValidation(currentLanguage!!, defaultQuality)
        if (!myFunUrl.isNullOrBlank()){
            mediaSourceMap.add(myFunUrl)
        }

        if (links != null) {

            val useExpired = App.myPref.isUseExpiredLink
            var masterServer: LinksModel.LinkModel? = null
            // 1080 maps to fhd, 720 to hd and 360 to ld. Every other value, 480 included, maps to
            // sd.
            when (defaultQuality) {
                1080 -> masterServer =
                    if (links.fhdLinks?.canUseAnime9Link() == true) links.fhdLinks?.anime9Rapid else null

                720 -> masterServer =
                    if (links.hdLinks?.canUseAnime9Link() == true) links.hdLinks?.anime9Rapid else null

                360 -> masterServer =
                    if (links.ldLinks?.canUseAnime9Link() == true) links.ldLinks?.anime9Rapid else null

                else -> masterServer =
                    if (links.sdLinks?.canUseAnime9Link() == true) links.sdLinks?.anime9Rapid else null

            }
            // An invalid anime9 link is still used when the user preference allows expired links.
            if (masterServer != null && (useExpired || masterServer.isValidLink)) {
                mediaSourceMap.add(masterServer.link!!)
            }
            try {
                if (App.myPref.useServerLinks && (!App.myPref.serverLinkOnlyForPro || App.isPro())) {
                    if (480 == defaultQuality) {
                        var serverLink: String? = null
                        if ("sub".equals(currentLanguage!!, true)) {
                            if (!episode?.subUrl.isNullOrEmpty()) {
                                // Only a value without "http" is turned into a link by LinkHelper.
                                // Full URLs are skipped here.
                                if (episode?.subUrl?.contains("http") == false) {
                                    serverLink = LinkHelper.getServerLink(episode?.subUrl)
                                }
                            }
                        } else {
                            if (!episode?.dubUrl.isNullOrEmpty()) {
                                if (episode?.dubUrl?.contains("http") == false) {
                                    serverLink = LinkHelper.getServerLink(episode?.dubUrl)
                                }
                            }
                        }
                        if (!serverLink.isNullOrBlank()) {
                            mediaSourceMap.add(serverLink)

                        }
                    }
                }
            } catch (e: Exception) {
                // server links are optional, the other sources are kept
            }
        }
        return mediaSourceMap
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The cast helper sees key events first. If it consumes one, normal dispatch is skipped.
        if (playerHelper?.dispatchCastKeyEvent(event) == true) {
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    private fun checkForUpdate() {
        // The dialog is indeterminate and cannot be cancelled, so the player stays blocked until a
        // callback runs.
        progressDialog =
            ProgressDialog.show(this@VideoPlayerActivity, null, getString(R.string.loading), true, false)
        App.appComponent.retrofitHelper.updateService.appUpdate.enqueue(object :
            Callback<AppUpdateModel> {
            override fun onFailure(call: Call<AppUpdateModel>, t: Throwable) {
                // isDestroyed exists only from API 17, so older versions check isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed || isFinishing) {
                        return
                    }
                } else {
                    if (isFinishing) {
                        return
                    }
                }
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                // A failed update check closes the player.
                finish()
            }

            override fun onResponse(
                call: Call<AppUpdateModel>,
                response: Response<AppUpdateModel>
            ) {
                val appUpdateModel = response.body()
                if (appUpdateModel != null && response.isSuccessful) {
                    // When an update is returned, the update screen replaces the player. Any other
                    // response dismisses the dialog and keeps the player open.
                    AppUpdateActivity.start(this@VideoPlayerActivity, appUpdateModel)
                    finish()
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed || isFinishing) {
                        return
                    }
                } else {
                    if (isFinishing) {
                        return
                    }
                }
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
            }
        })
    }

    companion object {
        private var historySent = false
    }
}
