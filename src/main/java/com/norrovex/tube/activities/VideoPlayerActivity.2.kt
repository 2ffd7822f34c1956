package com.norrovex.tube.activities

import android.Manifest
import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.ActivityHelper
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.LinkExtractor
import com.norrovex.tube.helper.LinkHelperWithWeb
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.CommentModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.SeasonModel
import com.norrovex.tube.model.UserModel
import java.io.File
import java.util.Timer
import unnamed.CommentItemBinding
import unnamed.DebugLogger
import unnamed.EpisodeDetailResponse
import unnamed.MainContentBinding
import unnamed.PermissionCallback
import unnamed.PermissionManager
import unnamed.PermissionResult
import unnamed.ResourceState

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener, CompoundButton.OnCheckedChangeListener {
    private val TAG = VideoPlayerActivity::class.java.simpleName

    private var apiCall: retrofit2.b<EpisodeDetailResponse>? = null

    private var isBuffering:Boolean = false
    private var isCountdownActive:Boolean = false

    private lateinit var sensorManager: SensorManager

    private var linkExtractor: LinkExtractor? = null

    var playerHelper: VideoPlayerHelper? = null

    private var titleView: TextView? = null

    private var currentLanguage:String? = null

    private var exitButton: ImageView? = null

    private var loadingOverlay: View? = null

    private var defaultQuality:Int = 480

    private var detailsExpanded:Boolean = false
    private var commentFocused:Boolean = false
    private var episode:EpisodeModel? = null
    private var user: UserModel? = null
    private lateinit var binding: MainContentBinding
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null

    private var episodeAdapter: ResourceState<EpisodeModel>? = null
    private var commentAdapter: ResourceState<CommentModel>? = null

    private var isFavorite = false
    private var progressDialog2: ProgressDialog? = null
    private var linkProgressDialog: ProgressDialog? = null
    private var dialog2: AlertDialog? = null

    private var isFullscreen = false
    private var fullscreenButton: ImageButton? = null
    private var fullscreenButton2: ImageButton? = null

    private var overlayImage: ImageView? = null

    private var anime:AnimeModel? =null

    private var season: SeasonModel = SeasonModel()
    private var lastPlayedPosition:Long = 0
    private var watchTime:Long = 0
    private var autoPlay = true
    private var autoPlay2 = true
    private var isFirstLaunch = true
    private var progressTimer:Timer? = null
    private var savedLayoutParams: ViewGroup.LayoutParams? = null

    private fun setupViews() {
        DebugLogger.log("setupViews")
        updateAdVisibility()

        // setup video link extractor
        if (Build.VERSION.SDK_INT >= 19) {

            // If the WebView cannot be created or attached, the exception is swallowed and the
            // plain extractor is used instead, so linkExtractor is always non-null after this
            // block.
            try {

                val webView = WebView(this)

                // The WebView is hidden but still added to contentPanel, so it lives in the view
                // hierarchy for the extractor bridge.
                webView.visibility = View.GONE
                binding.contentPanel.addView(webView)
                linkExtractor = LinkHelperWithWeb.JsBridge.create(webView)

            } catch (e: Exception) {
                linkExtractor = LinkExtractor.instance.create()
            }

        } else {
            linkExtractor = LinkExtractor.instance.create()
        }

        currentLanguage = language

        // Only the exact value "dub" shows the dub label; any other value, including null, shows
        // sub.
        if("dub" == currentLanguage){
            binding.languageButton.text = getString(R.string.dub)
        }else{
            binding.languageButton.text = getString(R.string.sub)
        }

        episodeAdapter = ResourceState<EpisodeModel>(R.layout.video_item, 1)
        episodeAdapter!!.setOnItemClickListener(object : ResourceState.OnItemClickListener<EpisodeModel> {
            override fun onItemClick(view: View, model: EpisodeModel?, i: Int) {
                // Clicks on rows without a model are ignored.
                if (model != null) {
                    openEpisode(model)
                }
            }
        })

        initSwitch()

        binding.closeImage.setOnClickListener(this)

        binding.player.findViewById<View>(R.id.exo_play_pause).setOnClickListener(this)
        loadingOverlay = binding.player.findViewById<View>(R.id.loadingOverlay)
        loadingOverlay?.setOnClickListener {
            binding.player.a()
            // The pending request is cancelled only on the first overlay click ever, since the
            // preference is cleared here; later clicks go straight to startVideoPlay.
            if(App.instance.myPrefs.getNextLinkFirstClick()){
                App.instance.myPrefs.setNextLinkFirstClick(false)
                cancelPendingRequest()

            }
            startVideoPlay(true)
        }
        binding.bottomPanel.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.infoBar.setOnClickListener{
            dismissPopup()
            // The label text doubles as state: if R.string.play_offline changes, or the label is
            // set from elsewhere, this branch changes with it.
            if(binding.downloadText.text.toString() == getString(R.string.play_offline)){

                AlertDialog.Builder(this@VideoPlayerActivity)
                    .setTitle(null)
                    .setMessage("Do you want to delete offline video?")
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(R.string.label_yes, object:  DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface, i: Int) {
                            // Path and download state are cleared only after a successful delete;
                            // an empty path, a non-file or a failed delete leaves everything as it
                            // was, with no message.
                            if(!TextUtils.isEmpty(getOfflinePath())) {
                                val file = File(getOfflinePath())
                                if (file.isFile) {
                                    if (file.delete()) {
                                        AppHelper.instance.showToast("File deleted")
                                        setOfflinePath(null)
                                        resetDownloadState()
                                    }
                                }
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show()
            }else{
                // Nothing happens unless showLoginDialog returns true.
                if (AppHelper.instance.showLoginDialog(this)) {
                    PermissionManager.from(this)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(object:  PermissionCallback {
                            override fun onResult(result: PermissionResult) {
                                if (result.isGranted) {
                                    if (!App.isPayEnabled) {
                                        ActivityHelper.instance.show(this@VideoPlayerActivity,
                                            object:  ActivityHelper.ActivityCallback {
                                                override fun onFinishRequested() {
                                                    if (isFinishing) return
                                                }

                                                override fun onAccepted() {
                                                }
                                            })
                                    }
                                    // startDownloadNow runs right after the ActivityHelper prompt
                                    // is shown, not from its callbacks, so the download starts
                                    // whatever the user picks there.
                                    startDownloadNow()
                                }
                            }
                        })
                }
            }
        }
        binding.composer.setOnClickListener(this)
        binding.headlineText.setOnClickListener(this)
        binding.photoLayout.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p1: View?) {
                binding.attachImage.setImageResource(0)
                binding.photoLayout.visibility =  View.GONE
            }

        })
        binding.mediaFrame.setOnClickListener(this)
        binding.sideBar.setOnClickListener(this)
        binding.dateText2.setOnClickListener(this)
        binding.recyclerView.isFocusable = false
        binding.player.findViewById<View>(R.id.btn_prev).setOnClickListener(this)
        titleView = binding.player.findViewById(com.theartofdev.edmodo.cropper.R.id.title)
        binding.player.findViewById<View>(R.id.btn_next).setOnClickListener(this)



        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        commentAdapter =
            object : ResourceState<CommentModel>(R.layout.model_comment, 5) {
            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // The user is re-read from prefs on every bind, so a login or logout shows up on
                // rows as they are rebound.
                user = App.instance.myPrefs.user

                val b =  items[holder.e()]
                if(user != null){
                    val i = user?.getUserId() ?: 0
                    // Both branches set the background and the click listener, because holders are
                    // recycled. Otherwise a row reused for someone else's comment would keep the
                    // own-comment bubble and delete action.
                    if( b != null && i == b.getUserId()){
                        (holder.getBinding() as CommentItemBinding).contentLayout.setBackgroundResource(R.drawable.drawable_chat_bubble_right)
                        (holder.getBinding() as CommentItemBinding).rootLayout.setOnClickListener(object: View.OnClickListener{
                            override fun onClick(p1: View?) {

                                AlertDialog.Builder(this@VideoPlayerActivity)
                                    .setTitle(R.string.delete)
                                    .setMessage(R.string.delete_comment_confirm_message)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(R.string.label_yes, object: DialogInterface.OnClickListener{
                                        override fun onClick(di: DialogInterface, i: Int) {
                                            // The delete call is made only while isCountdownActive
                                            // is false, and isBuffering is set before it.
                                            if(!isCountdownActive) {
                                                isBuffering = true
                                                saveWatchedTime(jsonId=b.getCommentId(), position =position)
                                            }
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null)
                                    .show()
                            }
                        })
                    }else{
                        (holder.getBinding() as CommentItemBinding).contentLayout.setBackgroundResource(R.drawable.drawable_chat_bubble_left)
                        (holder.getBinding() as CommentItemBinding).rootLayout.setOnClickListener(null)
                    }
                }else{
                    (holder.getBinding() as CommentItemBinding).contentLayout.setBackgroundResource(R.drawable.drawable_chat_bubble_left)
                    (holder.getBinding() as CommentItemBinding).rootLayout.setOnClickListener(null)
                }
            }
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.b(true)
        layoutManager.a(true)
        binding.commentRecycler.layoutManager = layoutManager
        binding.commentRecycler.adapter = commentAdapter
        binding.recyclerView.adapter = episodeAdapter



        binding.player.findViewById<View>(R.id.exo_play_pause_btn)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p1: View?) {
                // Does nothing if the helper is null, but resetPlayer still runs.
                val player = playerHelper
                player?.togglePlayback()
                resetPlayer()
            }
        })

        binding.overlayFrame.setOnClickListener(this)
        binding.bottomBar.setOnClickListener(this)
        fullscreenButton = binding.player.findViewById(R.id.exo_fullscreen)
        exitButton = binding.player.findViewById(R.id.exo_full_screen_exit)
        overlayImage = binding.player.findViewById(R.id.exo_content_frame)

        fullscreenButton2 = binding.player.findViewById(R.id.player_expand)

        // The PiP button stays in its layout state unless the device is on API 26+ and reports the
        // PiP feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                val pipIconButton = binding.player?.findViewById<ImageView>(R.id.custom_pip_view)
                pipIconButton?.setOnClickListener(this)
                pipIconButton?.visibility =  View.VISIBLE
            }
        }

        // These player views must exist in the player layout; a missing id throws a
        // NullPointerException here.
        exitButton!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p1: View?) {
                toggleFullscreen()
            }

        })

        fullscreenButton2!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p1: View?) {
                toggleFullscreen()
            }

        })
        overlayImage!!.setOnClickListener(this)
        fullscreenButton!!.setOnClickListener(this)
        // startVideoPlayProcess runs before sensorManager is assigned. Code reached from it must
        // not read the lateinit sensorManager, or it throws UninitializedPropertyAccessException.
        DebugLogger.log("startVideoPlayProcess#onCreate")
        startVideoPlayProcess()
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

    }

    /**
     * Strictly greater: updateVersion 27 gives true, 26 gives false.
     */
    private val isApiSupported: Boolean
        get() = App.payModel.updateVersion > 26
    /**
     * When no helper exists the icons are left unchanged.
     */
    private fun updatePlayIcon() {
        if (playerHelper != null) {
            if (playerHelper!!.isPlaying()) {
                showPauseIcon()
            } else {
                showPlayIcon()
            }
        }
    }

    private fun setupPlayer(savedInstanceState: Bundle?) {
        // setup player helper object
        playerHelper = VideoPlayerHelper(this, this.lifecycle, binding.player)
        this.lifecycle.a(playerHelper!!)

        if (savedInstanceState != null) {
            // Restores the saved playback position; without saved state it stays at its current
            // value, initially 0.
            lastPlayedPosition = savedInstanceState.getLong("position")
        }

        // Initialization errors are only logged, so playerHelper stays non-null even when
        // initialize failed.
        try {
            playerHelper?.initialize(this)
        }catch (e: Exception){
            DebugLogger.log("setupPlayer: ${e.message}")
        }

    }


    /**
     * Updates both binding.playIcon and the player button, while showPauseIcon updates only the
     * player button.
     */
    private fun showPlayIcon() {
        binding.playIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_background_color), PorterDuff.Mode.SRC_IN)
        binding.playIcon.setImageResource(R.drawable.baseline_play_arrow_24)
        (binding.player.findViewById<View>(R.id.exo_play_pause_btn) as ImageView).setImageResource(R.drawable.baseline_play_arrow_24)
        (binding.player.findViewById<View>(R.id.exo_play_pause_btn) as ImageView).setColorFilter(ContextCompat.getColor(this, R.color.dark_background_color), PorterDuff.Mode.SRC_IN)

    }

    private fun showPauseIcon() {
        (binding.player.findViewById<View>(R.id.exo_play_pause_btn) as ImageView).setImageResource(R.drawable.ic_pause_circle_outline_white_36dp)
        (binding.player.findViewById<View>(R.id.exo_play_pause_btn) as ImageView).setColorFilter(ContextCompat.getColor(this, R.color.decor_composer_color), PorterDuff.Mode.SRC_IN)
    }

    private fun generateDownloadLink2() {
        // The video is paused before the user check, so it stays paused even when no link is
        // generated.
        pauseVideo()

        DebugLogger.log("generateDownloadLink() called")

        if (user == null) return

        // An existing dialog instance is reused rather than a second one being created.
        linkProgressDialog = if (linkProgressDialog == null) ProgressDialog.show(this, null, "Generating download link please wait...") else linkProgressDialog

        val extractor = LinkExtractor.instance.create()
        // Requires episode and currentLanguage to be set, otherwise the !! throws. Quality is
        // defaultQuality, 480 unless changed.
        extractor.extract(LinkExtractor.Request(episode!!, currentLanguage!!, defaultQuality, true)).setCallback(object : LinkExtractor.Callback {
            override fun onResult(result: LinkExtractor.Result?) {
                // A successful result is assumed to carry a non-null link.
                if (result != null && result.isSuccessful()) {
                    onDownloadLinkGenerated2(result.getLink()!!)
                } else {
                    AppHelper.instance.showToast("Error generating download link please try again later!")
                }


                // Dismissed only while showing and while the activity is not finishing.
                if (linkProgressDialog != null && linkProgressDialog!!.isShowing && !isFinishing) {
                    linkProgressDialog?.dismiss()
                }

                // Release resources
                extractor.release()
            }
        })
    }

    private fun onDownloadLinkGenerated2(link: String) {
        // Paused again because the result callback may arrive after playback was resumed.
        pauseVideo()
        DebugLogger.log("onDownloadLinkGenerated() called")

        startDownload(link, getDownloadDir(), getDownloadName())
    }



}
