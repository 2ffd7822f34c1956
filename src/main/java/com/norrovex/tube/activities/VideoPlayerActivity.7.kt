package com.norrovex.tube.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.hardware.SensorEventListener
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatRadioButton

import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.EpisodeModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.ApiResponse
import unnamed.DrawableResolver
import unnamed.MainContentBinding
import unnamed.PermissionCallback
import unnamed.PermissionManager
import unnamed.PermissionResult

/**
 * Video playback screen: handles clicks, comments, favourites, frame capture and episode reports.
 */
@SuppressLint("InflateParams,NonConstantResourceId")
class VideoPlayerActivity : BaseActivity (), SensorEventListener,
                View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private val tag = VideoPlayerActivity::class.java.simpleName
    private var episode: EpisodeModel? = null
    private var detailsExpanded = false
    private var commentFocused = false
    private var anime: AnimeModel? = null
    private var isFavorite = false
    private var inPipMode = false
    private var isControlsLocked = false
    private var autoPlay2 = true
    private var autoHideControls = true
    private var defaultQuality = 480
    private var playerHelper: VideoPlayerHelper? = null
    private var confirmDialog: Dialog? = null
    private var isPlayerReady = false
    private var dubRadioButton: AppCompatRadioButton? = null
    private var progressDialog: ProgressDialog? = null
    private var isBuffering = false
    private lateinit var binding: MainContentBinding
    private var retryCount = 0
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null
    private var currentTitle: String? = null
    private var currentLanguage: String? = null
    private var fullscreenButton2: ImageButton? = null
    private var exitButton: ImageView? = null

    override fun onClick(view: View) {
        when (view.id) {
            R.id.markAnimeFavorite1, R.id.markAnimeFavorite -> {
                // Guests get a login prompt instead of a favourite change. 222 is the request code
                // the login result returns with.
                if (App.getInstance().myPrefs.user == null) {
                    val builder = AlertDialog.Builder(this)
                    val infoView = LayoutInflater.from(this@VideoPlayerActivity)
                            .inflate(R.layout.info_action_dialog_radio, null, false)
                    val loginButton = infoView.findViewById<Button>(R.id.loginButton)
                    val cancelButton = infoView.findViewById<Button>(R.id.cancelButton)
                    loginButton.setOnClickListener {
                        val intent1 = Intent(this@VideoPlayerActivity, LoginActivity::class.java)
                        startActivityForResult(intent1, 222)
                        // confirmDialog is assigned before show(), so it is set by the time either
                        // button can be clicked.
                        confirmDialog!!.dismiss()
                    }
                    cancelButton.setOnClickListener { confirmDialog!!.dismiss() }
                    builder.setView(infoView)
                    confirmDialog = builder.create()
                    confirmDialog?.show()
                } else {
                    // Passing 0 when already a favourite and 1 otherwise toggles the state.
                    if (isFavorite)
                        updateAnimeStatus(0)
                    else
                        updateAnimeStatus(1)
                }
            }
            // The watchlist changes only for a logged-in user and never while in
            // picture-in-picture.
            R.id.watchlistTextView -> if (AppHelper.showLoginDialog(this)) {
                if (!inPipMode)
                    updateWatchList(true)
            }
            R.id.optionsButton -> showOptionsDialog()
            // The icon, the bar's visibility and detailsExpanded flip together, so the flag always
            // matches what is shown.
            R.id.expandMoreButton -> if (!detailsExpanded) {
                binding.closeImage?.setImageResource(R.drawable.ic_navigate_next)
                binding.bottomBar?.visibility = View.VISIBLE
                detailsExpanded = true
            } else {
                binding.closeImage?.setImageResource(R.drawable.ic_navigate_prev)
                binding.bottomBar?.visibility = View.GONE
                detailsExpanded = false
            }
            R.id.unlockImage -> {
                isControlsLocked = true
                if (playerHelper != null) {
                    if (!playerHelper!!.isResumeOnPrepare)
                        enterFullscreen(0)
                    else
                        isControlsLocked = false
                }
                exitFullscreen()
            }
            R.id.previousImageView -> onBackPressed()
            R.id.commentBox -> hideCommentBox()
            R.id.issueButton -> showReportDialog()
            R.id.subResTextView, R.id.subResOptButton -> if (anime != null) {
                // A missing animeId falls back to 0.
                startActivity(DetailActivity.newIntent(this, anime?.animeId ?: 0))
            }
            R.id.commentButton -> if (AppHelper.showLoginDialog(this)) {
                binding.commentBox?.visibility = View.VISIBLE
                binding.commentText?.requestFocus()

                val inputMethodMgr =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
                // Records that the comment box is open with the keyboard forced up.
                commentFocused = true
            }
            R.id.inputPostButton -> {
                val text = binding.commentText.text.toString()
                // TextUtils.isEmpty rejects only null or zero-length text, so whitespace-only
                // comments are still posted.
                if (TextUtils.isEmpty(text))
                    binding.commentText.error = getString(R.string.cannot_be_empty)
                else
                    postComment(text)
            }
            R.id.miniPlayerImage -> enterPipMode()
            R.id.rewindButton -> {playerHelper?.seekBackward()}
            R.id.forwardButton -> {playerHelper?.seekForward()}
            R.id.downloadTextView -> onMediaEnd()
            R.id.toolbarUpImage -> captureVideoFrame()
        }
    }

    private fun captureVideoFrame() {
        pauseVideo()
        // The cast requires the player's surface to be a TextureView, and bitmap!! throws if the
        // texture has no frame available yet.
        val vw = binding.player.videoSurfaceView as TextureView
        val b = vw.bitmap!!
        if(b.isRecycled) return
        // If the size cannot be computed, the capture is dropped and playback stays paused.
        val resizeLayout = try {
            AppHelper.computeImageSize(this, b.width, b.height)
        }catch (e: Exception){
            return
        }
        // Preview height is capped at 70% of the screen height
        val maxHeight = resources.displayMetrics.heightPixels * 70 / 100
        var resizeHeight = Math.round(resizeLayout.height)
        // Multiplying before dividing keeps integer precision. E.g. heightPixels 1920 gives
        // maxHeight 1344, so a 1500 px preview is cut to 1344.
        if (resizeHeight > maxHeight) {
            resizeHeight = maxHeight
        }
        val param = binding.dialogImage.layoutParams as LinearLayout.LayoutParams
        param.height = resizeHeight
        binding.dialogImage.layoutParams = param

        // The preview and save buttons are wired only when storage permission is granted. On
        // denial nothing is shown and the video stays paused.
        PermissionManager.from(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(object : PermissionCallback {
                    override fun onPermissionResult(result: PermissionResult) {
                        if (result.isGranted) {
                            binding.photoLayout.visibility = View.VISIBLE
                            binding.dialogImage.setImageBitmap(b)
                            // Closing the preview clears the ImageView so it no longer holds the
                            // captured bitmap.
                            binding.thumbImage.setOnClickListener {
                                binding.photoLayout.visibility = View.GONE
                                binding.dialogImage.setImageResource(0)
                            }
                            // Listeners are set again on every capture, so each one closes over
                            // the latest bitmap. This button saves with the flag false; tabRow
                            // below passes true.
                            binding.listFooter.setOnClickListener (object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    val progressDialog = ProgressDialog.show(this@VideoPlayerActivity,
                                            null, getString(R.string.please_wait), true, false)
                                    launch {
                                        // The file write runs on the background context. The lines
                                        // after withContext run only once it returns, back on the
                                        // launching context.
                                        val savedUri = withContext(BaseActivity.ScopeManager.backgroundContext()) {
                                            createShareImage(b, false)
                                        }
                                        Toast.makeText(App.getInstance().applicationContext,
                                                "Image saved in Pictures folder", Toast.LENGTH_LONG).show()
                                        progressDialog?.dismiss()
                                        binding.dialogImage.setImageResource(0)
                                        binding.photoLayout.visibility = View.GONE
                                    }
                                }
                            })
                            binding.tabRow.setOnClickListener (object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    val progressDialog = ProgressDialog.show(this@VideoPlayerActivity,
                                            null, getString(R.string.please_wait), true, false)
                                    launch {
                                        withContext(BaseActivity.ScopeManager.backgroundContext()) {
                                            createShareImage(b, true)
                                        }
                                        binding.dialogImage.setImageResource(0)
                                        binding.photoLayout.visibility = View.GONE
                                        AppHelper.showToast("Image saved in Pictures folder")
                                        progressDialog.dismiss()
                                    }
                                }
                            })
                        }
                    }
                })
    }

    private fun togglePlayback() {
        // Without a player there is nothing to toggle.
        if (playerHelper?.player == null)
            return

        if (playerHelper?.isPlayerIdle == true) {
            pauseVideo()

        } else {
            pausePlayback()
        }
    }



    private fun pausePlayback() {
        // Does nothing until the helper has a player. Both play/pause buttons get the same icon.
        if (playerHelper?.player == null)
            return

        playerHelper?.play()
        fullscreenButton2?.setImageDrawable(DrawableResolver.getDrawable(this, R.drawable.ic_pause))
        exitButton?.setImageDrawable(DrawableResolver.getDrawable(this, R.drawable.ic_pause))
    }


    private fun reportVideo() {
        val progressDialog = ProgressDialog.show(this@VideoPlayerActivity,
                null, "Reporting Video...", true, false)
        val api = App.getInstance().retrofitHelper.apiService()
        // episode must be set before a report is sent, or this throws. retryCount goes along with
        // the video id.
        api.reportEpisode(episode!!.videoId, retryCount).enqueue(object: Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // The toast needs a parsed body; a response without one shows nothing, but the
                // dialog is still dismissed below.
                if (response.body() != null) {
                    Toast.makeText(this@VideoPlayerActivity, "Report successfully sent!",
                            Toast.LENGTH_SHORT).show()
                }
                // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions
                // can check isFinishing only. Either way the dialog is left alone once the
                // activity is going away.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    if (isDestroyed || isFinishing) {
                        return
                    }
                }else{
                    if (isFinishing) {
                        return
                    }
                }
                if (progressDialog != null && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    if (isDestroyed || isFinishing) {
                        return
                    }
                }else{
                    if (isFinishing) {
                        return
                    }
                }
                if (progressDialog != null && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        })
    }
}
