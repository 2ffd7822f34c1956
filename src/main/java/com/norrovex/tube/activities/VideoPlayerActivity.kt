package com.norrovex.tube.activities

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Rational
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.cocosw.bottomsheet.BottomSheet
import com.crashlytics.android.Crashlytics
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.ActivityHelper
import com.norrovex.tube.helper.AdHelper
import com.norrovex.tube.helper.AppBillingHelper
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.CryptoHelper
import com.norrovex.tube.helper.LinkHelper
import com.norrovex.tube.helper.LinkHelperWithWeb
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.AppUpdateModel
import com.norrovex.tube.model.CommentModel
import com.norrovex.tube.model.DownloaderModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.EpisodeWallModel
import com.norrovex.tube.model.LinksModel
import com.norrovex.tube.model.LinksWrapperModel
import com.norrovex.tube.model.SeasonModel
import com.norrovex.tube.model.TimerModel
import com.norrovex.tube.model.UserModel
import com.norrovex.tube.provider.AppContentProvider
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import io.branch.referral.Branch
import io.branch.referral.BranchError
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AnimeListResponse
import unnamed.ApiResponse
import unnamed.CommentBinding
import unnamed.DataResponse
import unnamed.DebugLogger
import unnamed.EpisodeDetailResponse
import unnamed.MainContentBinding
import unnamed.PermissionCallback
import unnamed.PermissionManager
import unnamed.PermissionResult
import unnamed.ResourceState
import unnamed.ViewBindings
import com.bumptech.glide.request.target.Target as ImageTarget

/**
 * Implements three listener interfaces. SensorEventListener feeds the accelerometer to
 * handleSensorEvent for automatic fullscreen. View.OnClickListener is the shared click router used
 * by many views, which onClick dispatches by id. CompoundButton.OnCheckedChangeListener serves the
 * report dialog's radio buttons.
 */
class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreate only after the update check. When onCreate returns early to check for
     * an update, it stays unassigned, so code that reads it must not run on that path.
     */
    private lateinit var binding: MainContentBinding

    private val tag = VideoPlayerActivity::class.java.simpleName

    /**
     * Cached copy of the stored user. Many methods re-read it from prefs just before use, so it
     * follows logins and logouts. null means nobody is logged in, and comment, like, delete and
     * download actions return early on it.
     */
    private var user: UserModel? = null
    /**
     * Holds the next-episode list. Each loadEpisode response replaces episodeModelList with the
     * server's nextVideos, and onMediaEnd plays entry 0 of it when auto-play is on.
     */
    private var season = SeasonModel()
    /**
     * The episode on screen. Most methods dereference it with !!, so it must be set before
     * setupViews runs. It is replaced by server responses, impressions, next-episode clicks and
     * auto-play.
     */
    private var episode: EpisodeModel? = null
    /**
     * Anime that owns the episode. setAnimeModel fills it from the database or with a stub built
     * from the episode's title and id. When it is null, setEpisodeDetails reloads the anime list
     * and restarts the activity.
     */
    var anime: AnimeModel? = null
    /**
     * Adapter for the next-episode list. Created in setupViews and refilled from every loadEpisode
     * response.
     */
    private var episodeAdapter: ResourceState<EpisodeModel>? = null
    private var commentAdapter: ResourceState<CommentModel>? = null

    private var apiCall: Call<EpisodeDetailResponse>? = null
    /**
     * Kept so onDestroy can cancel an episode-detail request that is still running.
     */
    private var episodeCall: Call<EpisodeDetailResponse>? = null
    private var linksCall: Call<DataResponse<LinksWrapperModel>>? = null
    private var commentCall: Call<EpisodeDetailResponse>? = null
    /**
     * Created in setupPlayer and registered there as a lifecycle observer. startVideoPlayProcess
     * creates another one only if this is null.
     */
    private var playerHelper: VideoPlayerHelper? = null
    /**
     * Background resolver of further stream links. startLinkExtraction starts it for the current
     * episode, language and quality, getNextNPlayLink asks it for its next result, and onDestroy
     * releases it. setupViews keeps an existing one.
     */
    private var linkExtractor: LinkHelper? = null
    private var titleView: TextView? = null
    private var timer: Timer? = null

    /**
     * Queue of candidate stream URLs built by collectVideoLinks. Each caller takes index 0 with
     * removeAt, so the order set there is the order in which links are tried. resetPlayback
     * empties it.
     */
    private var videoLinks: MutableList<String> = ArrayList()
    /**
     * Target video height in pixels. Other code compares it against 360, 480, 720 and 1080.
     * onCreate loads the saved preference into it, and onVideoQualityChanged replaces it.
     */
    private var defaultQuality = 480
    /**
     * startVideoPlay sets it to the downloaded file's path, or null when no local file exists.
     */
    private var currentUrl: String? = null
    /**
     * playLink stores the URL it is about to play here.
     */
    private var currentTitle: String? = null
    /**
     * Either "sub" or "dub". setupViews, startVideoPlayProcess and collectVideoLinks set it, and
     * downloadSub and downloadDub overwrite it. Link requests, download paths and watch-time rows
     * all use it, several of them through !!, so it must be set before they run.
     */
    private var currentLanguage: String? = null
    /**
     * Cached short share URL. It is set from the episode detail response or from a Branch
     * callback, and generateVideoShareLink resets it to null before building a new one.
     */
    internal var shareLink: String? = null
    private var extraText = ""
    /**
     * Seconds counted since the last save. UpdateBallTask adds one each second on the Timer's
     * thread, and saveWatchedTime stores the count and resets it. Both hold the activity's monitor
     * while doing so.
     */
    private var lastPosition: Long = 0
    /** The latest write of watched seconds, which an upload waits for (set on the timer's thread too). */
    @Volatile
    private var watchTimeWrite: Job? = null
    private var lastActionTime: Long = 0

    /**
     * Latches for handleSensorEvent. autoPlay is true until the device tilts past the positive-x
     * threshold, and autoPlay2 does the same for the negative side. Each latch flips once per
     * crossing, so fullscreen is entered or left only once per tilt.
     */
    private var autoPlay = true
    private var autoPlay2 = true
    private var isFullscreen = false
    /**
     * Set when the comment keyboard is opened. While it is true, onNextEpisodeClik and
     * onBackPressed show an interstitial.
     */
    private var commentFocused = false

    // UI Views
    private var overlayImage: View? = null
    private var loadingOverlay: View? = null
    /**
     * exitButton and fullscreenButton2 both call togglePlayback. pausePlayback and pauseVideo
     * switch their icons between pause and play.
     */
    private var exitButton: ImageView? = null
    private var fullscreenButton: ImageButton? = null
    private var fullscreenButton2: ImageButton? = null
    private var hdQualityRadio: AppCompatRadioButton? = null
    private var dubRadioButton: AppCompatRadioButton? = null
    /**
     * Layout params of overlayFrame. enterFullscreen captures them and exitFullscreen puts them
     * back. Until fullscreen is first entered it is null, and exitFullscreen then skips the
     * restore.
     */
    private var savedLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Guards updateViewers so a view is reported once per idle countdown. startIdleTimer,
     * onMediaEnd and onNextEpisodeClik reset it. onMediaStartPlaying schedules auto-hide and the
     * resume seek only while it is false.
     */
    private var isCountdownActive = false
    /**
     * While true, startVideoPlayProcess returns right away. loadEpisode clears it when its
     * response arrives and then starts playback. cancelPendingRequest and a failed loadEpisode
     * also clear it.
     */
    private var isDownloading = false
    /**
     * playLink sets it to true. onMediaStartPlaying handles the first start after each playLink in
     * its own branch and then clears it.
     */
    private var autoHideControls = true
    /**
     * Runnable that hides the controller 4 s after playback starts. cancelHideTimer removes it
     * from hideHandler and nulls both fields.
     */
    private var hideControlsTask: Runnable? = null
    private var hideHandler: Handler? = null

    /**
     * Shared by rateAnime and checkForUpdate. The update callbacks dismiss it only while it is
     * showing and the activity is still alive.
     */
    var progressDialog: ProgressDialog? = null
    private var progressDialog2: ProgressDialog? = null
    /**
     * Created by generateDownloadLink2 only when null, then kept in this field. The link callback
     * dismisses it only if it is showing and the activity is not finishing.
     */
    private var linkProgressDialog: ProgressDialog? = null
    private var alertDialog: AlertDialog? = null
    /**
     * The quality sheet that is currently open. showQualityDialog2 cancels the previous sheet
     * before building a new one, and onQualityTracksChanged rebuilds it only while it is showing.
     */
    private var qualityDialog: BottomSheet? = null
    private var dialog: Dialog? = null
    /**
     * Shared by the install dialog and the new-link dialog. showNewLinkDialog cancels an open one
     * first, and openExternalApp cancels it after opening the store.
     */
    private var dialog2: AlertDialog? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * Map from track height to the Int pair that VideoPlayerHelper reports, replaced on each
     * onQualityTracksChanged. With fewer than two entries, the quality sheet shows its fixed list
     * and a quality change restarts the whole play process.
     */
    private var videoQualities: MutableMap<Int, Pair<Int, Int>> = HashMap()
    private var isBuffering = false
    private var detailsExpanded = false
    /**
     * While true, exitFullscreen does nothing. The fullscreen button sets it before calling
     * exitFullscreen, and onMediaEnd and onBackPressed clear it.
     */
    private var isControlsLocked = false

    /**
     * Mirrors the last decision made by updateFavoriteButton. The subtitleButton click sends
     * rating 0 when it is true and 1 when it is false.
     */
    private var isFavorite = false
    private var inPipMode = false

    private var confirmDialog: Dialog? = null

    private var radioOption2: AppCompatRadioButton? = null
    private var dialogButton: Button? = null

    private var isPlayerReady = false
    private var isPaused = false

    private var gestureValue = 0f

    // Picture-in-picture params (API 26+)
    private var pipBuilder: PictureInPictureParams.Builder? = null

    /**
     * Reason code sent by reportVideo. It is 0 until a radio button is checked, and
     * onCheckedChanged then sets it to 1, 2 or 3.
     */
    private var retryCount = 0

    // get auto rotate setting
    private val isAutoRotateEnabled: Boolean
        get() = Settings.System.getInt(
            contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 0
        ) == 1

    // Check Internet Connection
    private val isNetworkAvailable: Boolean
        get() {
            // Any active network counts as available. This does not test whether the network
            // actually reaches the server.
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null
        }

    private val savedVideoQuality: Int
        get() = App.getInstance().myPrefs.currentVideoQuality

    /**
     * Returns "dub" only when the user prefers dub and the episode has a dub track (videoDub ==
     * 1). For example, prefs.dub true with videoDub 0 gives "sub", and a null episode also gives
     * "sub".
     */
    private val preferredLanguage: String
        get() {
            if (episode == null) return "sub"
            if (App.getInstance().myPrefs.dub && episode!!.videoDub == 1) {
                return "dub"
            } else {
                return "sub"
            }
        }



    private val TAG = VideoPlayerActivity::class.java.simpleName

    /**
     * Resume point read from the saved instance state under "position". onMediaStartPlaying seeks
     * to it while it is above 0, and resetPlayback sets it back to 0.
     */
    private var lastPlayedPosition:Long = 0
    private var watchTime:Long = 0
    private var isFirstLaunch = true
    /**
     * Timer that runs UpdateBallTask every second. Only toggleWatchTimer creates and cancels it.
     */
    private var progressTimer:Timer? = null
    /**
     * True when the configured updateVersion is above 26. onCreate may then divert to
     * checkForUpdate, and postComment returns without posting.
     */
    private val isApiSupported: Boolean
        get() = App.appConfigOrDefault.updateVersion > 26
    private var videoUrl: String? = null
    private var selectedIndex = 0
    /**
     * Set from the "playDub" intent extra. When true and the episode has a dub,
     * startVideoPlayProcess uses "dub" whatever the preference says.
     */
    private var isUpdateChecked = false
    private var imageView: ImageView? = null
    private var isFirstPlay = true
    private var isFirstLoad = true
    /**
     * The last link known to play. Set when playback starts and when the extractor hands back a
     * matching link; cleared when a new play process starts or when no further link is found.
     */
    private var pendingUrl: String = ""
    private var actionButton: Button? = null

    private var statusText: TextView? = null
    private var isReady: Boolean = false
    private var isReported: Boolean = false

    private var isSupported: Boolean = false
    private var radioOption3: AppCompatRadioButton? = null
    private var submitButton: Button? = null
    /**
     * Sensor manager. onResume registers it for the accelerometer and onPause unregisters it;
     * until setupViews assigns it, both calls are skipped.
     */
    private var rotationHelper: SensorManager? = null
    private var playbackSpeed = 0f
    private var hasError = false
    private var radioOption1: AppCompatRadioButton? = null
    private var favoriteCall: Call<ApiResponse>? = null

    private var isComposerVisible: Boolean = false

    private var brightness: Float = 0f

    private var isLoadingVideo = false

    private var episodeLoaded = false
    /**
     * Created lazily on the first findViewCached call; maps view ids to views.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Public accessor that may return null. The player listener inside playLink calls it with !!.
     */
    fun getPlayerHelper(): VideoPlayerHelper? {
        return playerHelper
    }


    /**
     * Builds the expected path from buildEpisodeDirectory and buildEpisodeFileName and returns it
     * only when a regular file exists there, otherwise null. Both builders need episode to be set,
     * and the directory builder also needs currentLanguage.
     */
    private fun findDownloadedFile(): String? {
        val fileName = buildEpisodeFileName()
        val directory = buildEpisodeDirectory()

        val file = File("$directory/$fileName")
        return if (file.isFile && file.exists()) file.absolutePath else null
    }


    /**
     * Pads single-digit episode numbers with a zero. Episode 7 titled "Go!" gives "07 - Go.mp4",
     * and episode 12 with the same title gives "12 - Go.mp4". A null title gives an empty name
     * part.
     */
    private fun buildEpisodeFileName(): String {
        val episodePrefix =
            if (episode!!.episode < 10) "0${episode?.episode}" else "${episode?.episode}"

        return "$episodePrefix - ${sanitizeFileName(episode?.title ?: "")}.mp4"
    }


    /**
     * Example: anime "Foo: Bar", season 2, sub gives <external storage>/<episodes folder>/Foo
     * Bar/S02. seasonType 2 replaces the season part with "Movie", and a missing season number
     * falls into the padded branch.
     */
    private fun buildEpisodeDirectory(): String {
        val animeName = if (anime != null) anime?.title else "Unknown"

        val seasonType = episode?.seasonType
        val seasonNumber = episode?.seasonNumber

        val seasonStr = when (seasonType) {
            2 -> "Movie"
            else -> if ((seasonNumber ?: 0) < 10) "S0$seasonNumber" else "S$seasonNumber"
        }

        val basePath = Environment.getExternalStorageDirectory().toString()

        var path = "$basePath/AnimeTubeEpisodes/${animeName?.let { sanitizeFileName(it) }}/$seasonStr"

        // currentLanguage must already be set, because the !! throws on null. Dub files go to a
        // sibling folder, so the sub and dub copies of one episode never collide.
        if (currentLanguage!!.contains("dub", ignoreCase = true)) {
            path += "-dub"
        }

        return path
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With manual update checking on and the config announcing a version above 26, the screen
        // only runs the update check. It returns before any content view is set.
        if (App.appConfigOrDefault.checkForManualUpdate && App.appConfigOrDefault.isCheckUpdate && isApiSupported) {
            checkForUpdate()
            return
        }

        // When the config is not loaded yet, fetching starts here, and the rest of onCreate
        // continues on App.appConfigOrDefault values.
        if (App.appConfig == null) {
            AppContentProvider.fetchConfigs()
        }

        // The saved quality preference becomes the target for link choice, link extraction and
        // downloads.
        defaultQuality = savedVideoQuality

        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_player)

        // Must follow setContentView, because it attaches a touch listener to a bound view.
        setupVolumeGesture()

        val list = binding.itemList
        list.isNestedScrollingEnabled = false

        applyThemeColors()

        val intent = intent
        // The player helper is created here, before the loader is launched, so playback started
        // from onInitialDataLoaded finds it in place.
        setupPlayer(savedInstanceState)



        launch {
            OnCreateLoader(
                this@VideoPlayerActivity,
                intent,
            ).load()
        }


        // Moves the legacy "NorroVexEpisodes" folder to the name buildEpisodeDirectory uses, so
        // earlier downloads are still found. The result of renameTo is ignored and any exception
        // is swallowed, so this never stops startup.
        try {
            val path = Environment.getExternalStorageDirectory().toString()
            val oldFolder = File(path + "/NorroVexEpisodes")

            if (oldFolder.exists()) {
                oldFolder.renameTo(File(path + "/AnimeTubeEpisodes"))
            }
        } catch (ignored: Exception) {
        }

        // Starts the two-minute countdown whose finish calls updateViewers.
        startIdleTimer()

        if (!App.isPurchased) {
            ActivityHelper.refreshAds(this)
        }

        // The new-link explanation is shown only once, because the flag is cleared before the
        // dialog opens.
        if (App.getInstance().myPrefs.nextLinkFirstIntro) {
            App.getInstance().myPrefs.nextLinkFirstIntro = false
            showNewLinkDialog(true)
        }
    }

    // OnCreateLoader found an episode in the intent: set up the screen, which starts playback.
    internal fun onInitialDataLoaded() {
        setupViews()
    }

    // OnNewIntentLoader found an episode in the new intent: play it.
    internal fun onNewIntentDataLoaded() {
        DebugLogger.log("startVideoPlayProcess#onNewIntentDataLoaded")
        startVideoPlayProcess()
    }


    /**
     * Wires every view, adapter and listener, then starts playback at its end. onActivityResult
     * calls it again after a login, so each step must tolerate running a second time.
     */
    private fun setupViews() {
        DebugLogger.log("setupViews")
        updateAdVisibility()

        // setup video link extractor
        // An existing one is kept, so a repeated setup adds no second WebView.
        if (linkExtractor != null) {
            DebugLogger.log("setupViews: keeping link extractor")
        } else if (Build.VERSION.SDK_INT >= 19) {

            try {

                // The WebView stays GONE and is attached to contentPanel. If building it throws,
                // the plain resolver from LinkHelper.createResolver() is used instead.
                val webView = WebView(this)

                webView.visibility = View.GONE
                binding.contentPanel.addView(webView)
                linkExtractor = LinkHelperWithWeb.create(webView)

            } catch (e: Exception) {
                linkExtractor = LinkHelper.createResolver()
            }

        } else {
            linkExtractor = LinkHelper.createResolver()
        }

        // The language label follows preferredLanguage here, and startVideoPlayProcess computes
        // both again.
        currentLanguage = preferredLanguage

        if("dub" == currentLanguage){
            binding.primaryText.text = getString(R.string.dub)
        }else{
            binding.primaryText.text = getString(R.string.sub)
        }

        // A click on a next-episode item passes its model to onNextEpisodeClik. Null models are
        // ignored.
        episodeAdapter = ResourceState<EpisodeModel>(R.layout.next_video_item, 1)
        episodeAdapter!!.setOnItemClickListener(object : ResourceState.OnItemClickListener<EpisodeModel> {
            override fun onItemClick(view: View, model: EpisodeModel?, i: Int) {
                if (model != null) {
                    onNextEpisodeClik(model)
                }
            }
        })

        initSwitch()

        binding.closeImage.setOnClickListener(this)

        binding.player.findViewById<View>(R.id.exo_play_pause).setOnClickListener(this)
        loadingOverlay = binding.player.findViewById<View>(R.id.loadingOverlay)
        // Tapping the overlay shows the controller and calls startVideoPlay(true), which skips any
        // downloaded file and goes straight to the online links. On the very first such tap, any
        // pending request is also cancelled.
        loadingOverlay?.setOnClickListener {
            binding.player.showController()
            if(App.instance.myPrefs.getNextLinkFirstClick()){
                App.instance.myPrefs.setNextLinkFirstClick(false)
                cancelPendingRequest()

            }
            startVideoPlay(true)
        }
        binding.buttonBar.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.infoBar.setOnClickListener{
            AppHelper.dismissDialog()
            // The label text doubles as state: it is the delete label updateDownloadButton shows
            // for a downloaded episode; if that label changes, this branch changes with it.
            if(binding.countLabel.text.toString() == getString(R.string.delete)){

                AlertDialog.Builder(this@VideoPlayerActivity)
                    .setTitle(null)
                    .setMessage("Do you want to delete offline video?")
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(R.string.label_yes, object:  DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface, i: Int) {
                            // findDownloadedFile is called again inside the dialog. The button
                            // returns to the download state only when the file is still a regular
                            // file and delete() succeeds.
                            if(!TextUtils.isEmpty(findDownloadedFile())) {
                                val file = File(findDownloadedFile())
                                if (file.isFile) {
                                    if (file.delete()) {
                                        AppHelper.instance.showToast("File deleted")
                                        updateDownloadButton(false)
                                    }
                                }
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show()
            }else{
                // Downloading needs the login check to pass and the storage permission to be
                // granted.
                if (AppHelper.instance.showLoginDialog(this)) {
                    PermissionManager.from(this)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(object:  PermissionCallback {
                            override fun onPermissionResult(result: PermissionResult) {
                                if (result.isGranted) {
                                    if (!App.isPurchased) {
                                        AppBillingHelper.companion.instance?.showProDialog(this@VideoPlayerActivity)
                                    }
                                    // generateDownloadLink2 runs right after the pro prompt is
                                    // shown, not from its buttons, so the download starts
                                    // whatever the user picks there.
                                    generateDownloadLink2()
                                }
                            }
                        })
                }
            }
        }
        binding.composer.setOnClickListener(this)
        binding.headlineText.setOnClickListener(this)
        // This second listener replaces the onClick route set a few lines above. A tap clears
        // attachImage and hides the composer.
        binding.composer.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p1: View?) {
                binding.attachImage.setImageResource(0)
                binding.composer.visibility =  View.GONE
            }

        })
        binding.mediaFrame.setOnClickListener(this)
        binding.sideBar.setOnClickListener(this)
        binding.tertiaryText.setOnClickListener(this)
        binding.itemList.isFocusable = false
        binding.player.findViewById<View>(R.id.btn_prev).setOnClickListener(this)
        titleView = binding.player.findViewById(R.id.title)
        binding.player.findViewById<View>(R.id.btn_next).setOnClickListener(this)



        binding.itemList.layoutManager = LinearLayoutManager(this)
        // Comments written by the logged-in user get the right-hand bubble and a tap-to-delete
        // dialog. Every other comment, and every comment while logged out, gets the left bubble
        // with its click listener cleared, because recycled rows may still carry an old listener.
        commentAdapter =
            object : ResourceState<CommentModel>(R.layout.comment_item, 5) {
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // The user is re-read from prefs on every bind, so a login or logout shows from
                // the next bind on.
                user = App.instance.myPrefs.user

                val b =  getItem(holder.adapterPosition)
                if(user != null){
                    val i = user?.getUserId() ?: 0
                    if( b != null && i == b.getUserId()){
                        (holder.binding as CommentBinding).contentLayout.setBackgroundResource(R.drawable.drawable_chat_bubble_right)
                        (holder.binding as CommentBinding).rootLayout.setOnClickListener(object: View.OnClickListener{
                            override fun onClick(p1: View?) {

                                AlertDialog.Builder(this@VideoPlayerActivity)
                                    .setTitle(R.string.delete)
                                    .setMessage(R.string.delete_comment_confirm_message)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(R.string.label_yes, object: DialogInterface.OnClickListener{
                                        override fun onClick(di: DialogInterface, i: Int) {
                                            // The delete call is made with isBuffering set
                                            // before it.
                                            isBuffering = true
                                            // position is the index at bind time, and
                                            // deleteComment removes that index from the adapter
                                            // once the server confirms.
                                            deleteComment(b.getCommentId(), position)
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null)
                                    .show()
                            }
                        })
                    }else{
                        (holder.binding as CommentBinding).contentLayout.setBackgroundResource(R.drawable.drawable_chat_bubble_left)
                        (holder.binding as CommentBinding).rootLayout.setOnClickListener(null)
                    }
                }else{
                    (holder.binding as CommentBinding).contentLayout.setBackgroundResource(R.drawable.drawable_chat_bubble_left)
                    (holder.binding as CommentBinding).rootLayout.setOnClickListener(null)
                }
            }
        }

        // A reversed layout that stacks from the end keeps item 0, where postComment inserts, at
        // the bottom of the list.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.stackFromEnd = true
        layoutManager.reverseLayout = true
        binding.messageList.layoutManager = layoutManager
        binding.messageList.adapter = commentAdapter
        binding.itemList.adapter = episodeAdapter

        // The comment box and the action row reach onClick by their ids; like and the two shares
        // call their methods directly.
        binding.linkText.setOnClickListener(this)
        binding.footerPanel.setOnClickListener(this)
        for (id in intArrayOf(R.id.inputPostButton, R.id.watchlistTextView, R.id.optionsButton,
                R.id.issueButton, R.id.downloadTextView, R.id.toolbarUpImage)) {
            findViewById<View>(id).setOnClickListener(this)
        }
        // Like toggle after the login check. An episode whose impression is not 1 gets a like, one
        // whose impression is 1 gets a dislike, and a null episode counts as not liked.
        binding.toolbarRow.setOnClickListener {
            if (AppHelper.showLoginDialog(this)) submitImpression(episode?.impression != 1)
        }
        findViewById<View>(R.id.shareLinkButton).setOnClickListener { shareVideoLink() }
        findViewById<View>(R.id.shareWallButton).setOnClickListener { shareOnWall() }


        binding.player.findViewById<View>(R.id.exo_play_pause_btn)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p1: View?) {
                // Does nothing if the helper is null, but cancelHideTimer still runs.
                val player = playerHelper
                player?.let { togglePlayback() }
                cancelHideTimer()
            }
        })

        binding.overlayFrame.setOnClickListener(this)
        binding.bottomBar.setOnClickListener(this)
        fullscreenButton = binding.player.findViewById(R.id.exo_fullscreen)
        exitButton = binding.player.findViewById(R.id.exo_full_screen_exit)
        overlayImage = binding.player.findViewById(R.id.exo_content_frame)

        fullscreenButton2 = binding.player.findViewById(R.id.player_expand)

        // The picture-in-picture button is shown only on API 26 and above, and only when the
        // device reports the PiP feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                val pipIconButton = binding.player?.findViewById<ImageView>(R.id.custom_pip_view)
                pipIconButton?.setOnClickListener(this)
                pipIconButton?.visibility =  View.VISIBLE
            }
        }

        // exitButton and fullscreenButton2 both call togglePlayback; pausePlayback and pauseVideo
        // swap their icons.
        exitButton!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p1: View?) {
                togglePlayback()
            }

        })

        fullscreenButton2!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p1: View?) {
                togglePlayback()
            }

        })
        // Both go to onClick, where fullscreenButton is handled by the exo_fullscreen case.
        overlayImage!!.setOnClickListener(this)
        fullscreenButton!!.setOnClickListener(this)
        // startVideoPlayProcess runs before rotationHelper is assigned, so code reached from it
        // finds it still null.
        DebugLogger.log("startVideoPlayProcess#onCreate")
        startVideoPlayProcess()
        rotationHelper = getSystemService(Context.SENSOR_SERVICE) as SensorManager

    }


    /**
     * Does nothing without a helper. Otherwise it matches the play/pause icons to isPlaying.
     */
    private fun updatePlayIcon() {
        if (playerHelper != null) {
            if (playerHelper!!.isPlaying) {
                showPauseIcon()
            } else {
                showPlayIcon()
            }
        }
    }


    /**
     * The helper observes the activity lifecycle. A saved "position" becomes lastPlayedPosition
     * for onMediaStartPlaying to seek to. Cast setup errors are only logged.
     */
    private fun setupPlayer(savedInstanceState: Bundle?) {
        // setup player helper object
        playerHelper = VideoPlayerHelper(this, this.lifecycle, binding.player)
        this.lifecycle.addObserver(playerHelper!!)

        if (savedInstanceState != null) {
            lastPlayedPosition = savedInstanceState.getLong("position")
        }

        try {
            playerHelper?.initCast(this)
        }catch (e: Exception){
            DebugLogger.log("setupPlayer: ${e.message}")
        }

    }



    /**
     * Tints and sets both play icons, the one on the page and the one in the controller.
     * showPauseIcon changes only the controller button.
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


    /**
     * Pauses playback, then asks a fresh resolver rather than linkExtractor for a download link
     * for the current episode, language and quality. The resolver's first answer is used. Episode
     * and currentLanguage must be set first.
     */
    private fun generateDownloadLink2() {
        pauseVideo()

        DebugLogger.log("generateDownloadLink() called")

        // Without a user it returns before any dialog is shown, but playback stays paused.
        if (user == null) return

        linkProgressDialog = if (linkProgressDialog == null) ProgressDialog.show(this, null, "Generating download link please wait...") else linkProgressDialog

        // The trailing true in LinkRequest is passed only on this download path;
        // startLinkExtraction leaves it out.
        val extractor = LinkHelper.createResolver()
        extractor.startLinkExtract2(LinkHelper.LinkRequest(episode!!, currentLanguage!!, defaultQuality, true)).getNextLink(object : LinkHelper.LinkCallback {
            // The callback is posted to the UI thread. On success the file is queued through
            // onDownloadLinkGenerated2. In either case the dialog is closed when possible and the
            // resolver is released.
            override fun onLinkReceived(result: LinkHelper.LinkInfo?) = runOnUiThread {
                if (result != null && result.hasResultLink()) {
                    onDownloadLinkGenerated2(result.resultLink!!)
                } else {
                    AppHelper.instance.showToast("Error generating download link please try again later!")
                }


                if (linkProgressDialog != null && linkProgressDialog!!.isShowing && !isFinishing) {
                    linkProgressDialog?.dismiss()
                }

                // Release resources
                extractor.release()
            }
        })
    }


    /**
     * The download goes to the same directory and file name that findDownloadedFile checks, so a
     * finished download is found later and played offline.
     */
    private fun onDownloadLinkGenerated2(link: String) {
        pauseVideo()
        DebugLogger.log("onDownloadLinkGenerated() called")

        downloadEpisode(link, buildEpisodeDirectory(), buildEpisodeFileName())
    }




    /**
     * The second argument is the target directory and the third the file name, as
     * onDownloadLinkGenerated2 passes them. The folder from model.path is created with all missing
     * parents, and the result of mkdirs is not checked.
     */
    private fun downloadEpisode(link: String, format: String, label: String) {
        val model = DownloaderModel(
                episode!!.videoId,
                currentLanguage,
                link,
                format,
                episode!!.animeTitle,
                binding.usernameText.text.toString(),
                label,
                defaultQuality
        )
        val file = File(model.path)
        if (!file.exists()) {
            file.mkdirs()
        }
        startDownloading(model, file.path)
    }


    // Strips punctuation that is not wanted in file names
    private fun sanitizeFileName(text: String): String {
        // Spaces are kept and only the listed characters are removed. For example, "Re:Zero, Part
        // 1?" becomes "ReZero Part 1".
        return text.replace(".", "")
                .replace("/", "")
                .replace(":", "")
                .replace(",", "")
                .replace("'", "")
                .replace("!", "")
                .replace("~", "")
                .replace("?", "")
    }


    /**
     * Reads the intent extras in priority order. "video_id" looks the episode up in the database,
     * "episode" parses it from JSON, and "season" parses a season. Returns true when one of those
     * keys is present, even if episode stays null, and false when there are no extras or none of
     * the keys.
     */
    internal suspend fun loadFromDB(intent: Intent?): Boolean {
        user = App.getInstance().myPrefs.getUser()
        if (intent?.extras != null) {
            // Resets the negative-tilt latch that handleSensorEvent uses.
            if (intent.extras!!.containsKey("back_to_home")) autoPlay2 = true
            if (intent.extras != null && intent.extras!!.containsKey("video_id")) {
                episode = App.appDatabase.episodeDao.getEpisode(intent.extras!!.getInt("video_id"))
                // When the episode is not stored locally, it stays null here and loadEpisode
                // fetches it, started on the main thread since it updates views. isDownloading
                // marks that this path was taken.
                if (episode == null) {
                    isDownloading = true
                    launch(BaseActivity.companion.mainDispatcher) {
                        loadEpisode(intent.extras!!.getInt("video_id"), true)
                    }
                }
            } else if (intent.extras!!.containsKey("episode")) {
                episode = Gson().fromJson(intent.extras!!.getString("episode"), EpisodeModel::class.java)
                isUpdateChecked = intent.extras!!.getBoolean("playDub", false)
                intent.extras!!.remove("path")
            } else if (intent.extras!!.containsKey("season")) {
                season = Gson().fromJson(intent.extras!!.getString("season"), SeasonModel::class.java)
                // Only a season that arrives without episodes loads them from the database and
                // takes the first as the current episode. A season that already carries episodes
                // leaves episode unchanged here.
                if (season.episodeModelList.isEmpty()) {
                    season.episodeModelList = App.appDatabase
                            .episodeDao
                            .getEpisodesBySeason(season.seasonId)
                    episode = season.episodeModelList.firstOrNull()
                }
            } else return false
            return true
        }
        return false
    }


    /**
     * The listener is removed before the saved value is applied, so restoring the switch does not
     * write the preference back through CheckedChangeListener. It is then reattached.
     */
    private fun initSwitch() {
        binding.enableSwitch.setOnCheckedChangeListener(null)
        binding.enableSwitch.isChecked = false
        binding.enableSwitch.isChecked = App.instance.myPrefs.auto
        binding.enableSwitch.setOnCheckedChangeListener(CheckedChangeListener)
    }


    /**
     * Fills the details area, then calls loadEpisode for fresh server data. With anime null it
     * reloads the user's anime list and returns before filling anything. On success the activity
     * restarts with the same intent; on failure it just finishes.
     */
    private fun setEpisodeDetails() {
        DebugLogger.log("setEpisodeDetails")
        if (episode != null) {
            if (binding != null) {
                binding.player.findViewById<View>(R.id.btn_next).setOnClickListener(this)
                binding.player.findViewById<View>(R.id.btn_prev).setOnClickListener(this)
                // The language label is shown only for episodes that have a dub.
                if (episode!!.videoDub == 1)
                    binding.primaryText.visibility = View.VISIBLE
                else binding.primaryText.visibility = View.GONE
                ViewBindings.setEpisodeText(binding.usernameText, episode!!)
                if (anime == null) {
                    // Reload the anime list and restart the activity once it is available
                    HomeActivity.loadUserAnimeList(object : Callback<AnimeListResponse> {
                        override fun onResponse(call: Call<AnimeListResponse>, response: Response<AnimeListResponse>) {
                            val intent = intent
                            finish()
                            startActivity(intent)
                        }

                        override fun onFailure(call: Call<AnimeListResponse>, e: Throwable) {
                            finish()
                        }
                    })
                    return
                }
                updateFavoriteButton()
                ViewBindings.setCompactViewCount(binding.captionLabel, episode!!.viewers.toLong())
                binding.counterText.setText(episode!!.likeCounter.toString())
                binding.headlineText.text = episode?.description
                binding.dateText.text = episode!!.title
                binding.primaryText.setOnClickListener { v: View? -> showLanguageDialog() }
                updateTitleView()
                binding.headerText.text = anime!!.title
                var image = ""
                if (anime!!.image != null) {
                    image = anime!!.image!!
                }
                binding.uploadBar.visibility = View.VISIBLE
                // uploadBar stays visible until Glide reports success or failure. Returning false
                // lets Glide still apply the image or the error drawable.
                AppHelper.loadImage(binding.circleImage, image, object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.uploadBar.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any?, target: ImageTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.uploadBar.visibility = View.GONE
                        return false
                    }
                })
                // false tells loadEpisode to drop its response if the episode has changed in the
                // meantime.
                loadEpisode(
                        episode!!.videoId, false
                )
            }
        }
    }


    /**
     * Item 0 selects sub and item 1 dub, and picking the language already playing does nothing.
     * Otherwise, when playing, the position is stored for this episode so playLink resumes from
     * it, and then the play process restarts.
     */
    private fun showLanguageDialog() {
        val builder = if (App.instance.myPrefs.theme)
            BottomSheet.Builder(this@VideoPlayerActivity, R.style.DarkDialogTheme)
        else BottomSheet.Builder(this@VideoPlayerActivity)

        builder.sheet(
                0,
                R.string.softsubs
        )
        builder.sheet(
                1,
                R.string.hardsubs
        )
        builder.listener(object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, position: Int) {
                when (position) {
                    // The dub preference has to be written before startVideoPlayProcess, which
                    // reads it through preferredLanguage.
                    0 -> if ("sub" != currentLanguage) {
                        apiCall?.cancel()
                        if (playerHelper != null && playerHelper!!.isPlaying){
                            AppHelper.logDebug("Download incomplete")
                            App.getInstance().myPrefs.lastVideo = episode!!.videoId
                            App.instance.myPrefs.setVideoPos(playerHelper!!.playerInstance!!.currentPosition)
                        }
                        App.getInstance().myPrefs.setDub(false)
                        DebugLogger.log("startVideoPlayProcess#onSubSelected")
                        startVideoPlayProcess()
                    }
                    1 -> if ("dub" != currentLanguage) {
                        apiCall?.cancel()
                        if (playerHelper != null && playerHelper!!.isPlaying){
                            App.getInstance().myPrefs.lastVideo = episode!!.videoId
                            App.instance.myPrefs.setVideoPos(playerHelper!!.playerInstance!!.currentPosition)
                        }
                        DebugLogger.log("startVideoPlayProcess#onDubSelected")
                        App.getInstance().myPrefs.setDub(true)
                        startVideoPlayProcess()
                    }
                }
            }

        }).build().show()
    }


    /**
     * Item 0 downloads sub and item 1 dub. Both go through generateDownloadLink2 after
     * currentLanguage has been overwritten.
     */
    private fun showResolutionDialog() {
        val resolutionBuilder = if (App.instance.myPrefs.theme) {
            BottomSheet.Builder(this@VideoPlayerActivity, R.style.DarkDialogTheme)
        } else BottomSheet.Builder(this@VideoPlayerActivity)
        resolutionBuilder.sheet(0, ContextCompat.getDrawable(this, R.drawable.ic_auto)!!, getString(R.string.downloadSoftSubs) + " - " + defaultQuality)
        resolutionBuilder.sheet(1, R.drawable.ic_outline_closed_caption, R.string.downloadHardSubs)
        resolutionBuilder.listener(object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, position: Int) {
                when (position) {
                    0 -> downloadSub()
                    1 -> downloadDub()
                }
            }

        }).build().show()
    }

    /**
     * Overwrites currentLanguage, which the link request and the target folder then use. The value
     * stays set after the download has been queued.
     */
    private fun downloadSub() {
        currentLanguage = "sub"
        generateDownloadLink2()
    }

    private fun downloadDub() {
        currentLanguage = "dub"
        generateDownloadLink2()
    }


    /**
     * Item 0 plays sub and item 1 dub, by writing the preference and restarting the play process.
     * Unlike showLanguageDialog, it stores no resume point and restarts even when the language is
     * unchanged.
     */
    private fun showOptionsDialog() {
        val optionsBuilder = if (App.instance.myPrefs.theme) {
            BottomSheet.Builder(this, R.style.DarkDialogTheme)
        } else BottomSheet.Builder(this)
        optionsBuilder.sheet(0, R.string.play_episode)
        optionsBuilder.sheet(1, R.string.play_others)
        optionsBuilder.listener(object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, position: Int) {
                when (position) {
                    0 -> playSub()
                    1 -> playDub()
                }
            }

        }).build().show()
    }

    private fun playSub() {
        App.instance.myPrefs.setDub(false)
        startVideoPlayProcess()
    }

    private fun playDub() {
        App.instance.myPrefs.setDub(true)
        startVideoPlayProcess()
    }


    /**
     * Uses the cached shareLink when it is present. Otherwise it generates one first and opens the
     * post screen only if a non-empty link comes back.
     */
    private fun shareOnWall() {
        launch {
            if (shareLink.isNullOrEmpty()) {
                generateVideoShareLink(object : Branch.BranchLinkCreateListener {
                    override fun onLinkCreate(shareUrl: String?, error: BranchError?) {
                        shareLink = shareUrl
                        if (!TextUtils.isEmpty(shareLink)) openCreatePostApp()
                    }

                })
            } else openCreatePostApp()
        }
    }


    /**
     * Opens the post-creation screen of the companion package with the episode id, title and
     * image, falling back to the anime's image. When the package is missing, the install dialog
     * opens in share mode. Any other exception is only printed.
     */
    private fun openCreatePostApp() {
        if (!AppHelper.instance.isPackageInstalled("com.norrovex.app")) {
            showInstallDialog(true)
        } else {
            try {
                var image = episode!!.image
                if (TextUtils.isEmpty(image) && anime != null) {
                    image = anime!!.image
                }
                val intent = Intent()
                intent.component =
                    ComponentName("com.norrovex.app", "com.norrovex.app.activities.CreatePostActivity")
                intent.type = "text/plain"
                intent.putExtra("video_id", episode!!.videoId.toString() + "")
                intent.putExtra("video_img", image)
                intent.putExtra("video_title", episode!!.title)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                    if (AppHelper
                            .isPackageInstalled("com.norrovex.app")
                    ) else {
                        showInstallDialog(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Single entry point for playing the current episode. It returns early without an episode or
     * while loadFromDB's fetch is pending. Otherwise it shows the loading state, drops the old
     * stream and calls, settles the language, starts background extraction when online, and then
     * loads the anime, fills the details and starts playback in one coroutine.
     */
    private fun startVideoPlayProcess() {
        // Stops the watch timer, so any counted seconds are saved under the current episode id
        // before playback is reset.
        toggleWatchTimer(true)
        isFullscreen = false
        Crashlytics.log("VideoPlayerActivity#startVideoPlayProcess: " + episode?.videoId + ", " + currentLanguage)
        if (episode == null) {
            return
        }
        if (isDownloading) {
            return
        }
        if (loadingOverlay != null) {
            loadingOverlay!!.visibility = View.GONE
        }
        binding.bottomBar.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        pendingUrl = ""
        resetPlayback()
        binding.loadingBar.visibility = View.VISIBLE
        if (linksCall != null) {
            linksCall!!.cancel()
        }
        if (apiCall != null) {
            apiCall!!.cancel()
        }
        if (playerHelper != null) {
            playerHelper!!.stopPlayback()
        }
        if (playerHelper == null) {
            playerHelper = VideoPlayerHelper(
                this,
                lifecycle,
                binding.player
            )
        }
        // Type 1 marks online playback. playLink later sets 1 for links and 2 for offline files,
        // and onMediaError deletes a failing local file only under type 2.
        playerHelper?.playbackType = 1

        if (isUpdateChecked && episode != null && episode!!.videoDub == 1) {
            currentLanguage = "dub"
        } else {
            currentLanguage = preferredLanguage
        }

        if ("dub" == currentLanguage) {
            binding.primaryText.text = getString(R.string.dub)
        } else {
            binding.primaryText.text = getString(R.string.sub)
        }
        // When offline, no extraction starts, and loadVideoLinks later shows the retry view.
        if (isNetworkAvailable) {
            startLinkExtraction()
        }
        // The three steps run in order. setAnimeModel always leaves anime non-null for a non-null
        // episode, so setEpisodeDetails does not take its restart branch from here, and
        // startVideoPlay runs after the details are filled.
        launch {
            setAnimeModel()
            setEpisodeDetails()
            startVideoPlay()
        }
    }


    /**
     * Reads the anime on the background dispatcher. When the database has no row, a stub holding
     * only the episode's anime title and id is used.
     */
    private suspend fun setAnimeModel() {
        withContext(BaseActivity.companion.backgroundDispatcher) {
            if (episode != null) {
                anime = App.appDatabase
                    .animeDao
                    .getById(episode!!.animeId)
                if (anime == null) {
                    anime = AnimeModel()
                    if (anime != null) anime!!.title =
                        episode?.animeTitle
                    if (anime != null) anime!!.animeId =
                        (episode?.animeId ?: 0)
                }
            }
        }
    }


    /**
     * With play false and a local file present, it checks the Fetch record for this episode. A
     * completed download, a record Fetch no longer knows, or no record at all plays the file after
     * the storage permission; an unfinished download calls startVideoPlay(true). play true always
     * goes online through loadVideoLinks.
     */
    private fun startVideoPlay(play: Boolean = false) {
        currentUrl = findDownloadedFile()

        if (!currentUrl.isNullOrBlank() && !play) {
            launch {
                val model =
                    withContext(BaseActivity.companion.backgroundDispatcher) {
                        App.appDatabase
                            .downloaderDao
                            .getDownloader(episode?.videoId ?: 0)
                    }
                if (model != null) {
                    // Without a Fetch instance the coroutine ends and nothing plays.
                    val fetch = App.getInstance().fetch ?: return@launch
                    val localPath = findDownloadedFile()
                    fetch.getDownload(
                        model.downloadId,
                        object : Func2<Download> {
                            override fun call(download: Download?) {

                                if (download != null) {

                                    if (download.status == com.tonyodev.fetch2.Status.COMPLETED) {
                                        AppHelper
                                            .showToast(getString(R.string.playing_offline))
                                        playOfflineWithPermission(localPath!!)
                                    } else {
                                        startVideoPlay(true)
                                    }
                                } else {
                                    AppHelper.showToast(getString(R.string.playing_offline))
                                    DebugLogger
                                        .log("playLink#offlineVideoLink: " + localPath!!)
                                    playOfflineWithPermission(localPath!!)
                                }
                            }
                        })
                } else {
                    AppHelper.showToast(getString(R.string.playing_offline))
                    DebugLogger.log(
                        "playLink#offlineVideoLink: " + findDownloadedFile()
                    )
                    playOfflineWithPermission(findDownloadedFile()!!)
                }
            }
        } else {
            loadVideoLinks()
        }
    }


    /**
     * When permission is granted, the file plays as type 2 and the button switches to delete. When
     * refused, the user is told and getNextNPlayLink(true) takes over: it plays any remaining link
     * or asks the extractor.
     */
    private fun playOfflineWithPermission(path: String) {
        PermissionManager.from(this)
            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : PermissionCallback {
                override fun onPermissionResult(result: PermissionResult) {
                    if (result.isGranted) {
                        playLink(path, 2, true)
                        updateDownloadButton(true)
                    } else {
                        Toast.makeText(
                            this@VideoPlayerActivity, "Storage permission needed for playing offline! Now playing online",
                            Toast.LENGTH_LONG
                        ).show()
                        getNextNPlayLink(true)
                    }
                }
            })
    }


    /**
     * Update the download button (Delete/Download)
     *
     * @param visible true shows the delete state, false the download state
     */
    private fun updateDownloadButton(visible: Boolean) {
        if (visible) {
            binding.avatarView.setImageResource(R.drawable.ic_delete_white_24dp)
            binding.countLabel.text = getString(R.string.delete)
        } else {
            binding.avatarView.setImageResource(R.drawable.ic_file_download_white_24dp)
            binding.countLabel.text = getString(R.string.download)
        }
    }


    /**
     * Rebuilds the candidate list for currentLanguage and plays the first entry, resuming from a
     * stored position. With an empty list it waits for the extractor through
     * getNextNPlayLink(false).
     */
    private fun loadVideoLinks() {
        videoLinks = collectVideoLinks(currentLanguage!!)
        DebugLogger.log("startVideoPlayProcess-videoLink: $videoLinks")
        updateDownloadButton(false)
        if (isNetworkAvailable) {
            if (videoLinks.isNotEmpty()) {

                DebugLogger.log("playLink#videoLinkNoEmpty normal play")
                playLink(
                    videoLinks.removeAt(0),
                    1,
                    true
                )
            } else {
                getNextNPlayLink(false)
                pausePlayback()
            }
        } else {
            // When offline, the controller is hidden and a retry image appears. Tapping it reruns
            // the whole play process.
            binding.player.hideController()
            binding.player.setControllerAutoShow(false)
            binding.shareImage.visibility = View.VISIBLE
            binding.shareImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    binding.shareImage.visibility = View.GONE
                    DebugLogger.log("startVideoPlayProcess#reload")
                    startVideoPlayProcess()
                }
            })
            binding.hintLabel.setText(R.string.no_internet_connection)
            binding.hintLabel.visibility = View.VISIBLE
            binding.loadingBar.visibility = View.GONE
            binding.bottomBar.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
    }


    /**
     * b marks a retry the user can see and only adds toasts. Remaining videoLinks are tried before
     * the extractor. With no extractor and no links left, nothing happens.
     */
    private fun getNextNPlayLink(b: Boolean) {
        DebugLogger.log("nextLinkDebug getNextNPlayLink() called")
        if (b) {
            Toast.makeText(this, "Please wait generating new link!", Toast.LENGTH_SHORT).show()
        }
        if (!videoLinks.isEmpty()) {
            if (b) {
                Toast.makeText(this, "New link generated!", Toast.LENGTH_SHORT).show()
            }
            playLink(videoLinks.removeAt(0), 1, false)
        } else {
            var linkExtractor = linkExtractor
            if (linkExtractor != null) {
                linkExtractor.getNextLink(object : LinkHelper.LinkCallback {
                    // The body is posted to the UI thread, so it can touch views whichever thread
                    // the extractor answers on.
                    override fun onLinkReceived(result: LinkHelper.LinkInfo?) = runOnUiThread {
                        DebugLogger.log("nextLinkDebug getNextNPlayLink#getNextLink: linkInfo: " + result)
                        if (result != null) {
                            // A result is used only if it was made for this episode id and
                            // language. A late answer for an earlier episode or language is logged
                            // and the player is reset.
                            if (episode != null && result.linkRequest.videoId2 == episode!!.videoId &&
                                result.linkRequest.videoType == currentLanguage
                            ) {
                                pendingUrl = result.resultLink!!
                                if (b) {
                                    Toast.makeText(
                                        this@VideoPlayerActivity,
                                        "New link generated!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                playLink(
                                    result.resultLink!!,
                                    1,
                                    false
                                )
                            } else {
                                DebugLogger.log(
                                    "playLink#Error: linkInfo.videoId: " + result.linkRequest
                                        .videoId2 + " == currentEpisode.videoId " + episode!!.videoId + ", linkInfo.videoType: " + result.linkRequest
                                        .videoType + " == currentLanguageType: " + currentLanguage
                                )
                                resetPlayback()
                            }
                        } else if (b) {
                            Toast.makeText(
                                this@VideoPlayerActivity,
                                "No new server link found!",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            // With no result and no visible retry, pendingUrl is cleared, the
                            // failure is reported to the server for this episode and language, and
                            // the icon is refreshed.
                            pendingUrl = ""
                            if (episode != null && !currentLanguage.isNullOrEmpty()) {
                                App.getInstance()
                                    .retrofitHelper
                                    .apiService
                                    .reportVideoErrorAuto(
                                        episode!!.videoId,
                                        currentLanguage ?: ""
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
     * Shows the unavailable message and logs a "VideoPlayError" analytics event with the episode
     * id. episode must not be null.
     */
    private fun showError() {
        binding.hintLabel.setVisibility(View.VISIBLE)
        binding.loadingBar.setVisibility(View.GONE)
        binding.player.hideController()

        binding.hintLabel.setText(R.string.player_episode_unavailable)

        // Firebase error
        val firebaseInstance = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putString("error", "1")
        bundle.putString("video_id", episode!!.videoId.toString())
        firebaseInstance.logEvent("VideoPlayError", bundle)
    }


    private fun hideError() {
        binding.hintLabel.setVisibility(View.GONE)
    }


    /**
     * Common start for every stream. It shows loading, records the type on the helper, calls
     * pausePlayback when z1 is true, clears the auto-hide timer, resets the controller UI, and
     * hands the video model, link, quality and start position to initPlayer2 with a
     * controller-visibility listener and a playback listener.
     */
    private fun playLink(videoLink: String, playingType: Int, z1: Boolean) {
        showLoading()
        DebugLogger.log("playLink() called with: videoLink = [" + videoLink + "], playingType = [" + playingType + "]")

        playerHelper?.playbackType = playingType
        if (z1) {
            pausePlayback()
        }
        cancelHideTimer()
        currentTitle = videoLink
        binding.hintLabel.setVisibility(View.GONE)
        binding.player.setControllerAutoShow(true)
        // Tells onMediaStartPlaying that the next start is the first one for this link.
        autoHideControls = true
        binding.player.findViewById<ImageView>(R.id.playImage)?.setVisibility(View.INVISIBLE)
        binding.player.findViewById<View>(R.id.forward)?.setVisibility(View.INVISIBLE)
        binding.loadingBar.setVisibility(View.VISIBLE)

        var startPos = 0
        // The position saved for this episode in prefs is reused. lastVideo 42 with videoPos 90000
        // resumes episode 42 at 90 s, and any other episode starts at 0.
        if (App.getInstance().myPrefs.lastVideo == episode!!.videoId) {
            startPos = App.getInstance().myPrefs.videoPos.toInt()
        }

        binding.scrollArea.fullScroll(View.FOCUS_UP)
        binding.scrollArea.smoothScrollTo(0, 0)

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
                    // Each time the controller becomes visible, the two extra buttons fade in. The
                    // next playLink sets them invisible again.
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
                    // pendingUrl takes the URL the helper reports as playing.
                    pendingUrl = getPlayerHelper()!!.getMediaUrl()!!
                    onMediaStartPlaying()
                }

                override fun onPlayerIdle() {}

                override fun onPlaybackError(errorMessage: String?) {
                    onMediaError()
                }

                override fun onPlaybackEnded() {
                    onMediaEnd()
                }

                // Non-pro users see the pro dialog as soon as casting starts. Casting itself goes
                // on.
                override fun onCastStarted() {
                    if (!App.isPurchased) com.norrovex.tube.helper.AppBillingHelper.companion.instance?.showProDialog(
                        this@VideoPlayerActivity
                    )
                }

                // A new set of tracks replaces videoQualities. An open quality sheet is rebuilt
                // with the new list unless the content type is OTHER.
                override fun onQualityTracksChanged(qualities: Map<Int, Pair<Int, Int>>) {
                    videoQualities = qualities.toMutableMap()
                    val fragment: BottomSheet? = qualityDialog
                    if (fragment != null && fragment.isShowing &&
                        getPlayerHelper()?.contentType != C.CONTENT_TYPE_OTHER
                    ) {
                        showQualityDialog2()
                    }
                }

                // Buffering shows the loading bar, which also stops the watch timer, and shows
                // playImage again 5 s later.
                override fun onBuffering() {
                    showLoading()

                    val imageView: View? = binding.player.findViewById(R.id.playImage)
                    imageView?.postDelayed({
                        binding.player.findViewById<View>(R.id.playImage)?.setVisibility(
                            View.VISIBLE
                        )
                    }, 5000)
                }
            })
    }


    /**
     * Clears the cached link and reads the stored copy of the episode on the background
     * dispatcher. A stored movie (seasonType 2) uses the anime image when there is one, or an
     * empty string; any other episode uses its own image. The link itself comes from
     * AppHelper.shareContentById through LinkLoadCallback, which wraps the caller's listener.
     */
    suspend fun generateVideoShareLink(callback: Branch.BranchLinkCreateListener?) {
        shareLink = null
        val savedEpisode = withContext(BaseActivity.companion.backgroundDispatcher) {
            App.appDatabase.episodeDao.getEpisode(episode!!.videoId)
        }
        var posterImage: String? = ""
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

    /**
     * Fetches details, comments and next videos for videoId and the current user id, 0 when logged
     * out. When the fetch was started by loadFromDB (isDownloading), playback begins once the data
     * has been handled.
     */
    private fun loadEpisode(videoId: Int, isFromEpisodeList: Boolean) {
        binding.bottomBar.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        user = App.instance.myPrefs.user
        val userId = user?.userId ?: 0

        episodeCall = App.instance.retrofitHelper.apiService.getVideoDetail(videoId, userId)
        episodeCall!!.enqueue(object : Callback<EpisodeDetailResponse> {
            override fun onResponse(
                call: Call<EpisodeDetailResponse>,
                response: Response<EpisodeDetailResponse>
            ) {
                // An unsuccessful HTTP answer skips the data but still reaches the shared UI reset
                // below.
                if (response.isSuccessful && response.body() != null) {
                    val res = response.body()
                    if (!isFromEpisodeList) {
                        val currentEp = this@VideoPlayerActivity.episode
                        // Example: with isFromEpisodeList false, a request for video 10 answered
                        // after the user moved to video 11 is dropped.
                        if (currentEp == null || currentEp.videoId != videoId) {
                            return
                        }
                    }
                    if (isFinishing) return
                    if (res != null && res.isSuccess) {
                        if (handleVideoDetailResponse(res)) return
                    } else {
                        AppHelper.showResponseError(res)
                    }
                    // Server errors (isSuccess false) also reach this line, and a null nextVideos
                    // gives an empty list.
                    season.episodeModelList = res?.nextVideos ?: ArrayList()
                    episodeAdapter?.setItems(season.episodeModelList)
                }
                // A pending isAnime flag makes this response refresh the favourite button once,
                // and the flag is then cleared.
                if (App.instance.myPrefs.isAnime) {
                    updateFavoriteButton()
                    App.instance.myPrefs.setAnime(false)
                }
                binding.progressBar.visibility = View.GONE
                binding.bottomBar.visibility = View.VISIBLE
                binding.scrollArea.fullScroll(View.FOCUS_UP)
                binding.scrollArea.smoothScrollTo(0, 0)
                binding.contentPanel.requestFocus()
                // If the episode was being loaded, playback starts only after this data arrives.
                if (isDownloading) {
                    isDownloading = false
                    DebugLogger.log("startVideoPlayProcess#episodeDataLoaded")
                    startVideoPlayProcess()
                }
            }

            // Failure only restores the bars and clears isDownloading. Playback is not started
            // from here.
            override fun onFailure(call: Call<EpisodeDetailResponse>, t: Throwable) {
                binding.progressBar.visibility = View.GONE
                binding.bottomBar.visibility = View.VISIBLE
                isDownloading = false
            }
        })
    }


    /**
     * Returns true only when the response has no episode, which tells loadEpisode to stop. Every
     * other case returns false, even if an exception is swallowed halfway through the view
     * updates.
     */
    private fun handleVideoDetailResponse(res: EpisodeDetailResponse): Boolean {
        if (res.episode == null) {
            binding.progressBar.visibility = View.GONE
            binding.bottomBar.visibility = View.VISIBLE
            return true
        }
        try {
            // The server copy replaces the local episode, so the view count, text and impression
            // shown below come from the server.
            episode = res.episode
            DebugLogger.log("handleVideoDetailResponse")
            ViewBindings.setCompactViewCount(binding.captionLabel, episode!!.viewers.toLong())
            ViewBindings.setEpisodeText(binding.usernameText, episode!!)
            // Saving runs on the background dispatcher so the UI is not held up.
            launch(BaseActivity.companion.backgroundDispatcher) {
                SaveEpisodeCoroutine(res).run()
            }

            // Impression 1 marks a like and 2 a dislike. Any other value leaves the like icon
            // untouched.
            when (res.episode?.impression) {
                1 -> tintLikeIcon(true)
                2 -> tintLikeIcon(false)
            }

            binding.counterText.text = res.episode?.likeCounter.toString()
            commentAdapter?.setItems(res.comments)
            if (res.comments.isEmpty()) {
                binding.subtitleLabel.visibility = View.GONE
            } else if (res.comments.size == 1) {
                binding.subtitleLabel.visibility = View.VISIBLE
                // Exactly one comment uses R.string.comment and more use R.string.comments. Both
                // print the count first using the default locale.
                binding.subtitleLabel.text = String.format(Locale.getDefault(), "%d %s", res.comments.size, getString(R.string.comment))
            } else {
                binding.subtitleLabel.visibility = View.VISIBLE
                binding.subtitleLabel.text = String.format(Locale.getDefault(), "%d %s", res.comments.size, getString(R.string.comments))
            }
            // An empty share link is handed to generateVideoShareLink(null). Otherwise the link is kept for
            // later use.
            if (res.episode?.shareLink.isNullOrEmpty()) {
                launch {
                    generateVideoShareLink(null)
                }
            } else {
                shareLink = res.episode?.shareLink
            }
        } catch (ignored: Exception) {
        }
        return false
    }


    private fun postComment(commentText: String) {
        // Posting does nothing while the config announces a newer app version (isApiSupported, as
        // on open) or when no user is stored.
        if (isApiSupported) return
        user = App.instance.myPrefs.user
        if (user == null) return
        // The comment is inserted at position 0 before the server answers. A successful answer
        // replaces the whole list with the server's comments, and on failure the local item stays.
        val model = CommentModel()
        model.comment = commentText
        model.userId = user?.userId ?: 0
        model.image = user!!.image
        model.name = user!!.name
        model.videoId = episode!!.videoId
        commentAdapter!!.addItem(0, model)
        binding.scrollArea.fullScroll(View.FOCUS_DOWN)
        hideCommentBox()
        binding.inputField.setText("")
        // The text is escaped by AppHelper.escapeJavaString before it is sent. episode must not be
        // null.
        val safeComment = AppHelper.escapeJavaString(commentText)
        val apiService = App.instance.retrofitHelper.apiService
        val userId = user?.userId ?: 0
        val token = user?.authToken ?: ""
        commentCall = apiService.addVideoComment(userId, token, episode!!.videoId, safeComment)
        commentCall!!.enqueue(object : Callback<EpisodeDetailResponse> {
            override fun onResponse(
                call: Call<EpisodeDetailResponse>,
                response: Response<EpisodeDetailResponse>
            ) {
                if (response.body() != null && response.body()!!.isSuccess) {
                    binding.subtitleLabel.visibility = View.VISIBLE
                    commentAdapter!!.setItems(response.body()!!.comments)
                    if (response.body()!!.comments.size == 1) {
                        binding.subtitleLabel.text = String.format(Locale.getDefault(), "%d %s", response.body()!!.comments.size, getString(R.string.comment))
                    } else {
                        binding.subtitleLabel.text = String.format(Locale.getDefault(), "%d %s", response.body()!!.comments.size, getString(R.string.comments))
                    }
                    binding.scrollArea.fullScroll(View.FOCUS_DOWN)
                } else {
                    AppHelper.showResponseError(response.body())
                }
            }

            override fun onFailure(call: Call<EpisodeDetailResponse>, t: Throwable) {
                DebugLogger.log("onFailure: ")
            }
        })
    }


    /**
     * The three report options behave as one radio group. Checking one unchecks the other two,
     * makes submit clickable and tints it, and sets retryCount: hd gives 1, option2 gives 2,
     * option3 gives 3. Unchecking does nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.radio_option3 -> if (isChecked) {
                radioOption2?.isChecked = false
                hdQualityRadio?.isChecked = false
                submitButton?.isClickable = true
                submitButton?.setTextColor(resources.getColor(R.color.teal_700))
                retryCount = 3
            }
            R.id.radio_hd_quality -> if (isChecked) {
                radioOption2?.isChecked = false
                radioOption3?.isChecked = false
                submitButton?.isClickable = true
                submitButton?.setTextColor(resources.getColor(R.color.teal_700))
                retryCount = 1
            }
            R.id.radio_option2 -> if (isChecked) {
                hdQualityRadio?.isChecked = false
                radioOption3?.isChecked = false
                submitButton?.isClickable = true
                submitButton?.setTextColor(resources.getColor(R.color.teal_700))
                retryCount = 2
            }
        }
    }


    /**
     * Builds the report dialog from R.layout.language_dialog. The language_lsit view sends
     * reportVideo with the current retryCount and closes the dialog, head only closes it, and the
     * three radio buttons report to onCheckedChanged. The window is made full width with a
     * transparent background.
     */
    private fun showQualityDialog() {
        dialog = Dialog(this)
        dialog!!.setContentView(R.layout.language_dialog)
        dialog!!.findViewById<View>(R.id.language_lsit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                reportVideo()
                dialog?.dismiss()
            }
        })
        dialog!!.findViewById<View>(R.id.head).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
            }
        })
        submitButton = dialog!!.findViewById(R.id.language_lsit)
        radioOption2 = dialog!!.findViewById(R.id.radio_option2)
        hdQualityRadio = dialog!!.findViewById(R.id.radio_hd_quality)
        radioOption3 = dialog!!.findViewById(R.id.radio_option3)
        radioOption2?.setOnCheckedChangeListener(this)
        hdQualityRadio?.setOnCheckedChangeListener(this)
        radioOption3?.setOnCheckedChangeListener(this)
        dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = dialog!!.getWindow()!!.getAttributes()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.getWindow()!!.setAttributes(layoutParams)
        dialog!!.show()
    }

    /**
     * Shared click router keyed by view id. Ids not listed here are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.subtitleButton -> {
                // When logged out, a login dialog starts LoginActivity with request code 222,
                // which onActivityResult handles. When logged in, the favourite is toggled with 0
                // to remove and 1 to add.
                if (App.instance.myPrefs.user == null) {
                    val builder = AlertDialog.Builder(this)
                    val infoView = LayoutInflater.from(this@VideoPlayerActivity)
                            .inflate(R.layout.dialog_login, null, false)
                    val loginButton = infoView.findViewById<Button>(R.id.login)
                    val cancelButton = infoView.findViewById<Button>(R.id.cancel)
                    loginButton.setOnClickListener {
                        val intent1 = Intent(this@VideoPlayerActivity, LoginActivity::class.java)
                        startActivityForResult(intent1, 222)
                        confirmDialog!!.dismiss()
                    }
                    cancelButton.setOnClickListener { confirmDialog!!.dismiss() }
                    builder.setView(infoView)
                    confirmDialog = builder.create()
                    confirmDialog?.show()
                } else {
                    if (isFavorite)
                        rateAnime(0)
                    else
                        rateAnime(1)
                }
            }
            // Always sends 1 after the login check, and nothing while inPipMode is set.
            R.id.watchlistTextView -> if (AppHelper.showLoginDialog(this)) {
                if (!inPipMode)
                    rateAnime(1)
            }
            R.id.optionsButton -> showOptionsDialog()
            R.id.dialogImage -> if (!detailsExpanded) {
                binding.closeImage?.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp)
                binding.bottomBar?.visibility = View.VISIBLE
                detailsExpanded = true
            } else {
                binding.closeImage?.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp)
                binding.bottomBar?.visibility = View.GONE
                detailsExpanded = false
            }
            // Example trace: outside fullscreen the lock is set, fullscreen is entered and the
            // following exitFullscreen returns. Inside fullscreen the lock is cleared and
            // exitFullscreen runs. Without a helper the lock stays set and nothing changes.
            R.id.exo_fullscreen -> {
                isControlsLocked = true
                if (playerHelper != null) {
                    if (!playerHelper!!.isResumeOnPrepare)
                        enterFullscreen(0)
                    else
                        isControlsLocked = false
                }
                exitFullscreen()
            }
            R.id.btnBack -> onBackPressed()
            R.id.sendLayout -> hideCommentBox()
            R.id.issueButton -> showQualityDialog()
            // Both the uploader name and the image open the anime's detail screen, with id 0 when
            // animeId is missing.
            R.id.uploaderName, R.id.userImage -> if (anime != null) {
                startActivity(DetailActivity.createIntent(this, anime?.animeId ?: 0))
            }
            R.id.commentsLabel -> if (AppHelper.showLoginDialog(this)) {
                binding.footerPanel?.visibility = View.VISIBLE
                binding.inputField?.requestFocus()

                val inputMethodMgr =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
                commentFocused = true
            }
            R.id.inputPostButton -> {
                val text = binding.inputField.text.toString()
                if (TextUtils.isEmpty(text))
                    binding.inputField.error = getString(R.string.cannot_be_empty)
                else
                    postComment(text)
            }
            R.id.custom_pip_view -> enterPipMode()
            // These buttons seek within the current stream; they do not change the episode.
            R.id.btn_prev -> {playerHelper?.seekBackward()}
            R.id.btn_next -> {playerHelper?.seekForward()}
            // Ends the current episode as if playback had finished. With auto-play on, this moves
            // to the first next episode.
            R.id.downloadTextView -> onMediaEnd()
            R.id.toolbarUpImage -> captureVideoFrame()
        }
    }


    /**
     * Pauses and grabs the current frame. After the storage permission is granted, the frame is
     * shown in the composer: listFooter saves a watermarked copy, tabRow saves one and opens a
     * share chooser, and thumbImage discards it.
     */
    private fun captureVideoFrame() {
        pauseVideo()
        // The player's surface must be a TextureView, otherwise the cast throws. A null bitmap
        // throws at the !!.
        val vw = binding.player.videoSurfaceView as TextureView
        val b = vw.bitmap!!
        if(b.isRecycled) return
        val resizeLayout = try {
            AppHelper.computeImageSize(this, b.width.toFloat(), b.height.toFloat())
        }catch (e: Exception){
            return
        }
        // Preview height is capped at 70% of the screen height
        val maxHeight = resources.displayMetrics.heightPixels * 70 / 100
        var resizeHeight = Math.round(resizeLayout.height)
        // Example: on a 2000 px tall screen the cap is 1400 px, so a preview computed at 1600 px
        // is set to 1400.
        if (resizeHeight > maxHeight) {
            resizeHeight = maxHeight
        }
        val param = binding.logoImage.layoutParams as LinearLayout.LayoutParams
        param.height = resizeHeight
        binding.logoImage.layoutParams = param

        // The bitmap b captured above is reused by both save actions, which run
        // createWatermarkedImage on the background dispatcher.
        PermissionManager.from(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(object : PermissionCallback {
                    override fun onPermissionResult(result: PermissionResult) {
                        if (result.isGranted) {
                            binding.composer.visibility = View.VISIBLE
                            binding.logoImage.setImageBitmap(b)
                            binding.thumbImage.setOnClickListener {
                                binding.composer.visibility = View.GONE
                                binding.logoImage.setImageResource(0)
                            }
                            binding.listFooter.setOnClickListener (object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    val progressDialog = ProgressDialog.show(this@VideoPlayerActivity,
                                            null, getString(R.string.please_wait), true, false)
                                    launch {
                                        val savedUri = withContext(BaseActivity.companion.backgroundDispatcher) {
                                            createWatermarkedImage(b, false)
                                        }
                                        if (savedUri != null) {
                                            Toast.makeText(App.getInstance().applicationContext,
                                                    "Image saved in Pictures folder", Toast.LENGTH_LONG).show()
                                        }
                                        progressDialog?.dismiss()
                                        binding.logoImage.setImageResource(0)
                                        binding.composer.visibility = View.GONE
                                    }
                                }
                            })
                            binding.tabRow.setOnClickListener (object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    val progressDialog = ProgressDialog.show(this@VideoPlayerActivity,
                                            null, getString(R.string.please_wait), true, false)
                                    launch {
                                        val savedUri = withContext(BaseActivity.companion.backgroundDispatcher) {
                                            createWatermarkedImage(b, true)
                                        }
                                        binding.logoImage.setImageResource(0)
                                        binding.composer.visibility = View.GONE
                                        if (savedUri != null)
                                            AppHelper.showToast("Image saved in Pictures folder")
                                        progressDialog.dismiss()
                                    }
                                }
                            })
                        }
                    }
                })
    }


    /**
     * Nothing happens until a player instance exists. When the helper reports isPlayerIdle,
     * pauseVideo runs; otherwise pausePlayback runs.
     */
    private fun togglePlayback() {
        if (playerHelper?.playerInstance == null)
            return

        if (playerHelper?.isPlayerIdle == true) {
            pauseVideo()

        } else {
            pausePlayback()
        }
    }




    /**
     * Calls playPlayer on the helper and sets both overlay buttons to the pause icon. onResume,
     * playLink and togglePlayback use it, and it does nothing without a player instance.
     */
    private fun pausePlayback() {
        if (playerHelper?.playerInstance == null)
            return

        playerHelper?.playPlayer()
        fullscreenButton2?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_icon_pause))
        exitButton?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_icon_pause))
    }



    /**
     * Sends the chosen reason code for this episode. A toast appears only when a body came back,
     * and the dialog is dismissed only while the activity is alive.
     */
    private fun reportVideo() {
        val progressDialog = ProgressDialog.show(this@VideoPlayerActivity,
                null, "Reporting Video...", true, false)
        val api = App.instance.retrofitHelper.apiService
        api.reportVideoError(episode!!.videoId, retryCount).enqueue(object: Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (response.body() != null) {
                    Toast.makeText(this@VideoPlayerActivity, "Report successfully sent!",
                            Toast.LENGTH_SHORT).show()
                }
                // isDestroyed exists only from API 17, so older versions check isFinishing alone.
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

    /**
     * Stops the watch timer first, so the seconds counted so far are saved. It then pauses the
     * helper and sets both overlay buttons to the play icon.
     */
    private fun pauseVideo() {
        toggleWatchTimer(true)
        if (playerHelper?.playerInstance != null) {
            playerHelper?.pausePlayer()
            fullscreenButton2?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_icon_play))
            exitButton?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_icon_play))
        }
    }


    private fun hideCommentBox() {
        val input = binding.inputField
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(input.windowToken, 0)
        binding.footerPanel.visibility = View.GONE
        commentFocused = false
    }


    /**
     * forShare true is the share-on-wall case: the installer button is hidden, the message is
     * replaced, and dismissing leaves the activity open. With forShare false, any dismissal
     * finishes the activity.
     */
    private fun showInstallDialog(forShare: Boolean) {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_share_anime_tube, null)
        
        val okBtn = dialogView.findViewById<Button>(R.id.btnInstall)
        val installerAppButton = dialogView.findViewById<Button>(R.id.installer_app)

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
        // Both buttons call openExternalApp, which cancels dialog2. That fires this listener, so
        // with forShare false the activity finishes even after the store opens.
        dialog2?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                if (!forShare) {
                    finish()
                }
            }
        })

        if (forShare) {
            installerAppButton.visibility = View.GONE
            val title = dialogView.findViewById<TextView>(R.id.message)
            title.text = "To Share content on wall you need to install NorroVex Social App"
        }
    }


    private fun openExternalApp(packageName: String, finishAfter: Boolean) {
        AppHelper.openAppStore(this, packageName)
        if (dialog2 != null) {
            dialog2?.cancel()
        }
        if (finishAfter) {
            finish()
        }
    }


    /**
     * Shows an optimistic count from the stored likeCounter and impression. A like after none or
     * after a dislike shows likeCounter + 1, a dislike after a like shows likeCounter - 1, and any
     * other pair leaves the text. Example: impression 1, likeCounter 10, dislike gives "9".
     */
    private fun updateLikeCounter(impression: Boolean) {
        if (episode!!.impression == 0) {
            if (impression) {
                if (binding.counterText != null) {
                     binding.counterText!!.text = (episode!!.likeCounter + 1).toString()
                }
            }
        } else if (episode!!.impression == 1) {
            if (!impression) {
                if (binding.counterText != null) {
                     binding.counterText!!.text = (episode!!.likeCounter - 1).toString()
                }
            }
        } else if (episode!!.impression == 2) {
            if (impression) {
                if (binding.counterText != null) {
                     binding.counterText!!.text = (episode!!.likeCounter + 1).toString()
                }
            }
        }
    }


    /**
     * Tint and count change at once, then the server gets 1 for a like or 2 for a dislike. On
     * success the server episode replaces the local one and is saved, and updateLikeCounter runs
     * again against the new values. On failure it runs with false.
     */
    private fun submitImpression(isLike: Boolean) {
        user = App.instance.myPrefs.user
        if (user == null) return

        var impression = 1
        tintLikeIcon(isLike)
        updateLikeCounter(isLike)
        
        if (!isLike) impression = 2

        App.instance.retrofitHelper.apiService.onVideoImpression(
            if (user?.userId != null) user!!.userId else 0,
            if (user?.authToken != null) user!!.authToken else "",
            episode!!.videoId, impression
        ).enqueue(object : Callback<EpisodeDetailResponse> {
            override fun onResponse(call: Call<EpisodeDetailResponse>, response: Response<EpisodeDetailResponse>) {
                val res = response.body()
                // The server's count is written first and updateLikeCounter then runs with the new
                // episode's impression and counter.
                if (res != null && res.isSuccess() && res.episode != null) {
                    episode = res.episode
                    launch(BaseActivity.companion.backgroundDispatcher) { SaveEpisodeCoroutine(res).run() }
                    if (binding.counterText != null) {
                         binding.counterText!!.text = res.episode?.likeCounter.toString()
                    }
                }
                updateLikeCounter(isLike)
            }

            override fun onFailure(call: Call<EpisodeDetailResponse>, t: Throwable) {
                updateLikeCounter(false)
            }
        })
    }


    /**
     * Active uses the accent colour, inactive the default icon colour.
     */
    private fun tintLikeIcon(isActive: Boolean) {
        if (isActive) {
            binding.iconView?.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent))
        } else {
            binding.iconView?.setColorFilter(ContextCompat.getColor(this, R.color.iconDefault))
        }
    }


    /**
     * Cancels dialogs, timers and every in-flight call this class keeps, releases the extractor
     * and saves counted watch seconds before the superclass is destroyed.
     */
    override fun onDestroy() {
        if (alertDialog != null) {
            alertDialog!!.cancel()
        }

        cancelHideTimer()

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


    /**
     * Saves overlayFrame's params for exitFullscreen, hides the system bars and makes the frame
     * MATCH_PARENT. isResumeOnPrepare is then set to true, and the rest of this class reads that
     * flag as "in fullscreen".
     */
    private fun enterFullscreen(resume: Int) {
        // Save current layout params
        savedLayoutParams = binding.overlayFrame?.layoutParams

        enterFullscreenLayout()

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        binding.overlayFrame?.let {
            it.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        try {
            // 0 selects landscape and 1 reverse landscape. Any other value keeps the current
            // orientation.
            if (resume == 0) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (resume == 1) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

        fullscreenButton?.setImageResource(R.drawable.exo_icon_fullscreen_exit)
        
        // onBackPressed, handleSensorEvent and the fullscreen button all test this flag to decide
        // between entering and leaving.
        playerHelper?.isResumeOnPrepare = true

        // Show title
        titleView?.visibility = View.VISIBLE
        titleView?.text = episode!!.title
    }


    /**
     * Returns at once while isControlsLocked is true. Otherwise it forces portrait, restores the
     * system bars and the saved params, clears isResumeOnPrepare and hides the title again.
     */
    private fun exitFullscreen() {
        if (isControlsLocked) return
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
        exitImmersiveLayout()

        // Restore layout params
        if (savedLayoutParams != null) {
            binding.overlayFrame?.layoutParams = savedLayoutParams
        }

        fullscreenButton!!.setImageResource(R.drawable.exo_icon_fullscreen_enter)
        
        playerHelper?.isResumeOnPrepare = false

        // Hide title and restore text
        updateTitleView()
    }


    /**
     * Titles over 35 characters are cut: a 40-character title becomes its first 35 characters plus
     * "...". The title view is hidden here, and enterFullscreen shows it with the full title.
     */
    private fun updateTitleView() {
        var text: String? = episode?.title
        if (!text.isNullOrEmpty() && text.length > 35) {
            text = text.substring(0, 35) + "..."
        }
        titleView?.visibility = View.GONE
        titleView?.text = text
        
        binding.scrollArea?.fullScroll(View.FOCUS_UP)
        binding.scrollArea?.smoothScrollTo(0, 0)
    }


    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        if (playerHelper != null) {
            playerHelper?.saveState(savedInstanceState)
        }
    }


    /**
     * Pauses unless casting, or unless the activity is in picture-in-picture on API 24 and above,
     * so playback goes on in the small window. The accelerometer is always unregistered.
     */
    override fun onPause() {
        if (playerHelper?.playerInstance != null) {
            if (!playerHelper!!.isCasting) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { 
                    if (!isInPictureInPictureMode) {
                        pauseVideo()
                    }
                } else {
                    pauseVideo()
                }
            }
        }
        // rotationHelper is null until setupViews assigns it, so nothing is unregistered before
        // then.
        rotationHelper?.unregisterListener(this)
        super.onPause()
    }


    /**
     * Resumes through pausePlayback, which calls playPlayer, and registers the accelerometer at
     * the normal rate unless the activity is finishing.
     */
    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
            pausePlayback()
            rotationHelper?.registerListener(this, rotationHelper!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }
    }


    /**
     * Reports a view once per countdown, because isCountdownActive blocks repeats until it is
     * reset. A counted view raises the shown viewer count by one.
     */
    private fun updateViewers() {
        if (isCountdownActive) return
        isCountdownActive = true
        val service = App.instance.retrofitHelper.apiService

        service.onVideoView(episode!!.videoId).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {

                onViewersUpdated(true)
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {

                onViewersUpdated(false)
            }
        })

        // Past 3 s of playback, the whole-second position is sent as watched duration unless it
        // equals the episode's duration. Example: 125400 ms gives 125 s.
        if ((playerHelper?.playerInstance?.currentPosition ?: 0L) > (3 * 1000)) {
            val playedSeconds =
                ((playerHelper?.playerInstance?.currentPosition ?: 0L) / 1000).toInt()
            if (playedSeconds != episode?.duration) {

                // GlobalScope keeps this work alive after the activity is gone. The position is
                // read again on the main dispatcher, so the value sent may differ from the one
                // compared above. Any exception, including from the blocking execute, is dropped.
                GlobalScope.launch(BaseActivity.companion.backgroundDispatcher) {
                    try {
                        // The player is read on the main thread
                        val duration = withContext(BaseActivity.companion.mainDispatcher) {
                            ((playerHelper?.playerInstance?.currentPosition ?: 0L) / 1000).toInt()
                        }
                        val call = App.instance.retrofitHelper.apiService.updateDuration(
                            episode?.videoId ?: 0,
                            duration
                        )
                        call.execute()

                        App.appDatabase.episodeDao.updateWatchProgress(episode?.videoId ?: 0, duration)
                    } catch (e: Exception) {
                    }
                }


            }
        }
    }


    private fun onViewersUpdated(counted: Boolean) {
        // A view the server counted shows at once: the episode's viewers go up by one.
        if (!counted || episode == null) return
        episode!!.viewers = episode!!.viewers + 1
        ViewBindings.setCompactViewCount(binding.captionLabel, episode!!.viewers.toLong())
    }






    /**
     * Called on each playback start. While no view has been reported in this countdown, it
     * schedules the controller to hide after 4 s and seeks to lastPlayedPosition when that is set.
     */
    private fun onMediaStartPlaying() {
        DebugLogger.log("onPlayerMediaStartPlaying")
        if (!isCountdownActive) {

            cancelHideTimer()

            hideControlsTask = Runnable {
                binding.player.hideController()
            }
            hideHandler = Handler()
            hideHandler?.postDelayed(hideControlsTask!!, 4000L)

            // lastPlayedPosition is still set after this seek; only resetPlayback clears it.
            if (lastPlayedPosition > 0L) {
                playerHelper?.playerInstance?.seekTo(lastPlayedPosition)
            }
        }

        // The first start after playLink shows the captions view and starts the watch timer when
        // isPlayerIdle is true. Later starts start or stop the timer by the same flag.
        if (autoHideControls) {
            autoHideControls = false
            if (playerHelper?.isPlayerIdle == true) toggleWatchTimer(false, currentLanguage)
            val spriteImageView = binding.player.findViewById<ImageView>(R.id.captions)
            spriteImageView?.visibility = View.VISIBLE
        } else {
            playerHelper?.let { helper ->
                if (helper.isPlayerIdle) toggleWatchTimer(false, currentLanguage)
                else toggleWatchTimer(true)
            }
        }

        binding.loadingBar.visibility = View.INVISIBLE

    }


    /**
     * Loading and buffering stop the watch timer, so waiting time is not counted as watched.
     */
    private fun showLoading() {
        binding.loadingBar.visibility = View.VISIBLE
        toggleWatchTimer(true)
    }


    /**
     * Stops timing, deletes the source when it is a failing local file, and moves to the next link
     * through getNextNPlayLink(false). Once the file is deleted, findDownloadedFile no longer
     * finds it on the next start.
     */
    private fun onMediaError() {
        toggleWatchTimer(true)
        try {
            if (playerHelper != null) {
                if (playerHelper?.playbackType == 2) {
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
        DebugLogger.log("onPlayerMediaError: ")

        // An error never stops at the failing link; the next queued link or the extractor's answer
        // is tried.
        getNextNPlayLink(false)
    }


    /**
     * Stops timing, unlocks the controls, resets the countdown flag, pauses and drops the stream.
     * With auto-play on, it plays entry 0 of season.episodeModelList, which the last loadEpisode
     * filled with the server's next videos.
     */
    private fun onMediaEnd() {

        toggleWatchTimer(true)

        isControlsLocked = false
        isCountdownActive = false
        pauseVideo()
        // The interstitial is shown 1.5 s later, after the next episode may already have started.
        Handler().postDelayed({ AdHelper.showInterstitial(this) }, 1500)
        resetPlayback()

        // With auto-play off, or with an empty next list, the player stays paused on the finished
        // episode.
        if (App.instance.myPrefs.auto) {
            if (season.episodeModelList.isNotEmpty()) {
                episode = season.episodeModelList[0]
                cancelPendingRequest()
                DebugLogger.log("startVideoPlayProcess#nextEpsodeOnPlayerMediaEnd")
                startVideoPlayProcess()
            }
        }
    }


    private fun resetPlayback() {
        // Stops the current stream and drops its remaining links and resume point, so whatever
        // plays next starts from its own beginning.
        playerHelper?.stopPlayback()
        videoLinks.clear()
        lastPlayedPosition = 0L
    }


    /**
     * Clears only when both the handler and the task exist. Both are then nulled, so the next
     * start schedules a fresh task.
     */
    private fun cancelHideTimer() {
        hideHandler?.let { h ->
            hideControlsTask?.let { hideControlsTask ->
                h.removeCallbacks(hideControlsTask)
                hideHandler = null
                this.hideControlsTask = null
            }
        }
    }


    /**
     * The timer is stopped while episode still points at the old one, so its seconds are saved
     * under the old id before the switch. An interstitial is shown when the comment box was used.
     */
    private fun onNextEpisodeClik(m: EpisodeModel) {
        isCountdownActive = false
        toggleWatchTimer(true)
        episode = m
        if (commentFocused) AdHelper.showInterstitial(this)

        resetPlayback()
        cancelPendingRequest()
        DebugLogger.log("startVideoPlayProcess#onNextEpisodeClik")
        startVideoPlayProcess()
    }


    /**
     * Also clears isDownloading, so a play process held back by a pending episode load can start.
     */
    private fun cancelPendingRequest() {
        apiCall?.cancel()
        isDownloading = false
    }


    /**
     * A positive anime.userId counts as saved: the device subscribes to the topic "anime<id>" (for
     * example "anime57") and the label takes the saved style. Anything else, including a null
     * anime, shows the save style.
     */
    fun updateFavoriteButton() {
        if ((anime?.userId ?: 0) > 0 && anime != null) {

            val topic = "anime${anime?.animeId}"

            FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)

            isFavorite = true
            binding.tertiaryText.setText(R.string.saved)
            binding.tertiaryText.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.md_green_400
                )
            )
            binding.tertiaryText.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000))
        } else {
            isFavorite = false
            binding.tertiaryText.setText(R.string.save)
            binding.tertiaryText.setBackgroundColor(ContextCompat.getColor(this, R.color.md_white_1000))
            binding.tertiaryText.setTextColor(ContextCompat.getColor(this, R.color.md_grey_600))
        }
    }


    /**
     * Request 222 is the login started from onClick. On success the anime is re-read from the
     * database, the user is reloaded, setupViews runs again (keeping the existing extractor and
     * restarting playback), and the episode details are fetched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                222 -> {
                    launch {
                        if (anime != null) {
                            val animeModel = withContext(BaseActivity.companion.backgroundDispatcher) {
                                App.appDatabase.animeDao.getById(anime!!.animeId)
                            }
                            anime = animeModel
                        }
                        user = App.instance.myPrefs.user
                        setupViews()

                        episode?.let { loadEpisode(it.videoId, false) }
                    }
                }
            }
        }
    }


    private fun rateAnime(rating: Int) {
        // The dialog is cancelable and is dismissed on both success and failure. A successful
        // answer stores the returned list and refreshes the favourite button (SubscribeCallback).
        progressDialog = ProgressDialog.show(this, null, getString(2131821150), true, true)
        val model = App.instance.myPrefs.user
        // onClick passes 0 when the anime is already saved and 1 otherwise. The watchlist button
        // always passes 1.
        if (model != null && anime != null) {
            val service = App.instance.retrofitHelper.apiService
            service.subscribeAnime(model.userId, model.authToken ?: "", anime!!.animeId, rating)
                .enqueue(SubscribeCallback(this))
            return
        }
        AppHelper.showToastRes(2131821121)
    }



    /**
     * Hides the status and navigation bars in sticky immersive mode and lets content draw under
     * them. The listener re-applies the flags whenever the status bar comes back.
     */
    private fun enterFullscreenLayout() {

        binding.contentPanel.fitsSystemWindows = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = flags
            val decorView = window.decorView
            decorView.setOnSystemUiVisibilityChangeListener {
                if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                    decorView.systemUiVisibility = flags
            }
        }
    }


    /**
     * Keeps only IMMERSIVE_STICKY, which on its own brings both bars back. The listener re-applies
     * that flag whenever FULLSCREEN is cleared.
     */
    private fun exitImmersiveLayout() {

        binding.contentPanel.fitsSystemWindows = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
        // The lock is always released. The order below closes the composer first, then leaves
        // fullscreen, and only then leaves the screen.
        if (isControlsLocked) isControlsLocked = false
        if (isComposerVisible) {
            binding.composer?.visibility = View.GONE
            isComposerVisible = false
        } else if (playerHelper?.isResumeOnPrepare == true) exitFullscreen()
        else {
            // Leaving while isPlayerReady goes to the home screen as a new start. Otherwise the
            // normal back runs, after an interstitial when the comment box was used.
            if (isPlayerReady) {
                toggleWatchTimer(true)
                startActivity(HomeActivity.createIntent(this))
                finish()
            } else {
                toggleWatchTimer(true)
                if (commentFocused) {
                    commentFocused = false
                    AdHelper.showInterstitial(this)
                }
                super.onBackPressed()
            }
        }
    }


    override fun onStop() {
        linksCall?.cancel()

        // A playing episode's id and position go to prefs, so playLink resumes there when this
        // episode plays again.
        playerHelper?.let {
            if (it.isPlaying) {
                App.instance.myPrefs.lastVideo = episode!!.videoId
                App.instance.myPrefs.videoPos = it.playerInstance!!.currentPosition
            }
        }
        progressDialog2?.dismiss()

        val helper = playerHelper
        val player = helper?.playerInstance

        // While casting with a player present, playback keeps running after the activity stops, so
        // pausing, stopping the watch timer and sending history are skipped while playWhenReady
        // is true.
        if (helper == null || !helper.isCasting || player == null || !player.playWhenReady) {
            pauseVideo()
            toggleWatchTimer(true)
            // historySent blocks a second upload while one is still running.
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
     * Does nothing when system auto-rotate is off, and reads only the x value. Above 8 enters
     * landscape once and below 4 leaves it; below -8 enters reverse landscape and above -2 leaves
     * it. Example: x 9 enters and clears autoPlay, then x 3 exits and sets it again.
     */
    fun handleSensorEvent(event: SensorEvent) {
        if (!isAutoRotateEnabled) {
            return
        }
        val sensorLoc = event.values[0]
        val sensorLoc2 = event.values[1]
        val sensorLoc3 = event.values[2]
        if (sensorLoc > 8 && autoPlay) {
            DebugLogger.log("sensorEvent: one")

            playerHelper?.let { if (!it.isResumeOnPrepare) enterFullscreen(0) }
            autoPlay = false
        } else if (sensorLoc < 4 && !autoPlay) {
            DebugLogger.log("sensorEvent: two")

            playerHelper?.let { if (it.isResumeOnPrepare) exitFullscreen() }
            autoPlay = true
        } else if (sensorLoc < -8 && autoPlay2) {
            DebugLogger.log("sensorEvent: three")

            playerHelper?.let { if (!it.isResumeOnPrepare) enterFullscreen(1) }
            autoPlay2 = false
        } else if (sensorLoc > -2 && !autoPlay2) {
            DebugLogger.log("sensorEvent: four")

            autoPlay2 = true

            playerHelper?.let { if (it.isResumeOnPrepare) exitFullscreen() }
        }
    }


    /**
     * Acts only for a logged-in user with an episode. Stopping cancels the timer and saves any
     * counted seconds under the given language, by default the field.
     */
    private fun toggleWatchTimer(
        shouldStop: Boolean,
        currentLanguage: String? = this.currentLanguage
    ) {
        val user = App.instance.myPrefs.user
        if (user != null && episode != null) {
            val videoId = episode!!.videoId
            if (shouldStop) {
                progressTimer?.cancel()
                progressTimer = null
                if (lastPosition > 0) {
                    saveWatchedTime(videoId, currentLanguage)
                }
            } else {
                // Starting makes a new one-second timer when none runs or no seconds are counted
                // yet. A running timer with counted seconds is kept as it is.
                if (lastPosition == 0L || progressTimer == null) {
                    progressTimer?.cancel()
                    progressTimer = Timer()
                    progressTimer?.scheduleAtFixedRate(UpdateBallTask(), 0, 1000)
                }
            }
        }
    }


    /**
     * Runs under the same activity monitor as UpdateBallTask, so counting and saving do not
     * interleave. Driven by that task, a 12 s view stores rows of 5, 5 and, when the timer stops,
     * 2.
     */
    @Synchronized
    private fun saveWatchedTime(videoId: Int, currentLanguage: String?) {
        var encodedSec: String
        try {
            // The count is encrypted with the config's key and IV. If either is missing or
            // encryption fails, the plain digits are stored. The Job is kept in watchTimeWrite so
            // sendUserHistory can wait for it.
            encodedSec = CryptoHelper.encrypt(
                App.appConfig?.dataEntpnky!!,
                App.appConfig?.dataEntpnIv!!,
                lastPosition.toString()
            )
        } catch (e: Exception) {
            encodedSec = lastPosition.toString()
        }

        DebugLogger.log("updateWatchedTimeInDatabase: videoId: $videoId, sec: $lastPosition")

        // Reset before the background write so a later stop does not store the same seconds again.
        // The encoded value was already taken, so the stored row still carries the old count.
        lastPosition = 0
        watchTimeWrite = GlobalScope.launch(BaseActivity.companion.backgroundDispatcher) {
            try {
                App.appDatabase.playlistDao
                    .insert(TimerModel(videoId, encodedSec, currentLanguage))
            } catch (e: IOException) {
            }
        }
    }


    /**
     * Removes the row at its bind-time position only after the server confirms, then shows the
     * remaining count followed by " Comments", or hides the label at 0. A missing body, a failed
     * result or a network failure shows the same toast resource.
     */
    private fun deleteComment(commentId: Int, position: Int) {
        user = App.instance.myPrefs.user
        if (user == null) {
            return
        }
        val apiService = App.instance.retrofitHelper.apiService
        apiService.deleteVideoComment(
            user?.userId ?: 0,
            user?.authToken ?: "",
            episode!!.videoId,
            commentId
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // Every outcome, success or not, ends by dismissing progressDialog2.
                if (response.body() != null) {
                    if (response.body()!!.isSuccess()) {
                        commentAdapter!!.removeItem(position)
                        if (commentAdapter!!.itemCount == 0) {
                            binding.subtitleLabel.visibility = View.GONE
                        } else {
                            binding.subtitleLabel.text =
                                commentAdapter?.itemCount.toString() + " Comments"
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
                AppHelper.showToastRes(2131820917)
                showProgressDialog(false)
            }
        })
    }

    /**
     * true shows a modal progress dialog kept in progressDialog2; false dismisses it when there is
     * one.
     */
    private fun showProgressDialog(show: Boolean) {
        if (show) {
            progressDialog2 = ProgressDialog.show(this, null, getString(2131821150), true, false)
        } else {
            progressDialog2?.dismiss()
        }
    }


    /**
     * With the dark theme preference on, it recolours the content panel, texts, switch and bars
     * with fixed colour resources. Otherwise only the panel background changes.
     */
    private fun applyThemeColors() {

        if (App.instance.myPrefs.theme) {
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
            binding.subtitleLabel.setTextColor(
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
            binding.bottomBar.setBackgroundColor(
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

        // statusBarColor exists only from API 21, so older versions stop here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        if (App.instance.myPrefs.theme) {
            window.statusBarColor = resources.getColor(2131099742)

        } else {

            window.statusBarColor = resources.getColor(2131099743)
        }

    }


    /**
     * Sends userAction for this episode through updateShareLink and ignores the answer.
     */
    internal fun sendFeedback(userAction: String) {
        val downloadService = App.instance.retrofitHelper.apiService

        downloadService.updateShareLink(
            episode!!.videoId,
            userAction
        ).enqueue(EmptyApiCallback())
    }


    /**
     * Shares the cached link at once, or generates one first and shares it only if generation
     * returned a non-empty link.
     */
    private fun shareVideoLink() {
        if (TextUtils.isEmpty(shareLink)) {
            launch {

                generateVideoShareLink(object : Branch.BranchLinkCreateListener {
                    override fun onLinkCreate(videoLink: String?, error: BranchError?) {
                        shareLink = videoLink
                        if (!TextUtils.isEmpty(shareLink)) {
                            AppHelper.instance.shareText(this@VideoPlayerActivity, shareLink!!)
                        } else {
                            AppHelper.instance.showToast("Error generating share link please try again later!")
                        }
                    }
                })
            }
        } else {
            AppHelper.instance.shareText(this, shareLink!!)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        Crashlytics.log("VideoPlayerActivity#onNewIntent")
        // setIntent keeps getIntent current, and setEpisodeDetails reuses that intent when it
        // restarts the activity.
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
        launch { OnNewIntentLoader(this@VideoPlayerActivity, intent).load() }
    }


    /**
     * Highlights one view with TapTargetView. The listener takes no action when the tutorial ends.
     */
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


    /**
     * A countdown of 2 × 60 × 1000 = 120000 ms whose finish calls updateViewers. A running
     * countdown is cancelled first, so only one exists at a time.
     */
    private fun startIdleTimer() {
        isCountdownActive = false
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = object : CountDownTimer((2 * 60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                updateViewers()
            }
        }
        countDownTimer?.start()
    }


    /**
     * Starts background extraction for the current episode, language and quality, and
     * getNextNPlayLink reads the results later. Nothing happens without an extractor.
     */
    private fun startLinkExtraction() {
        DebugLogger.log("nextLinkDebug startExtractLink() called")
        linkExtractor
            ?.startLinkExtract2(
                LinkHelper.LinkRequest(
                    /* episode = */ episode!!,
                    /* language = */ currentLanguage!!,
                    /* quality = */ defaultQuality
                )
            )
    }


    /** **************** Picture-in-Picture methods **************** */

    private fun enterPipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val width = binding.player.width
            val height = binding.player.height
            // The ratio is the player view's current size: 1080 × 608 gives 1080/608. Any failure,
            // such as a ratio the platform rejects, shows a toast.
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


    /**
     * Hides the controller inside the small window and shows it again when full size returns.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        if (isInPictureInPictureMode) {
            binding.player.hideController()
        } else {
            binding.player.showController()
        }
    }


    // Draws the watermark text onto a copy of the bitmap, saves it and optionally shares it.
    private fun createWatermarkedImage(bitmap: Bitmap?, shareImage: Boolean): Uri? {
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
            // Paint is anti-aliased at a text size of 20 and filled.
            paint.color = -1
            paint.textSize = 20.0f
            paint.style = Paint.Style.FILL
            val bounds = Rect()
            paint.getTextBounds(watermark, 0, watermark.length, bounds)
            // The text ends 20 px from the right edge, and its baseline sits at half plus a third
            // of the height in integer maths: a height of 600 gives 300 + 200 = 500.
            canvas.drawText(
                watermark,
                (bitmap.width - bounds.width() - 20).toFloat(),
                (bitmap.height / 2 + bitmap.height / 3).toFloat(),
                paint
            )
            val uri = AppHelper.saveBitmapToGallery(this, watermarked)
            if (shareImage) {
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

    // Uploads the stored watch timers and removes the uploaded ones from the database.
    private fun sendUserHistory() {
        if (historySent) {
            return
        }

        DebugLogger.log("sendUserHistory")

        historySent = true
        val pendingWrite = watchTimeWrite
        GlobalScope.launch {
            // The seconds saved as the player stops are stored before the table is read.
            pendingWrite?.join()
            // A null user or no unsent rows skips the upload and only clears the flag at the end.
            val data = App.appDatabase.playlistDao.getUnsent()
            if (user != null && !data.isNullOrEmpty()) {
                val dataList = ArrayList<TimerModel>()
                data.forEach {
                    var secs = it.secs
                    try {
                        secs = CryptoHelper.decrypt(
                            App.appConfig?.dataEntpnky ?: "",
                            it.secs!!
                        )
                    } catch (e: Exception) {
                        // keeps the stored value when decryption fails
                    }
                    // Example: rows 3, 4 and 5 with row 4 decrypting to null. Row 4 is deleted,
                    // rows 3 and 5 are sent, and deleteUpToId(5) follows on success.
                    if (secs == null) {
                        App.appDatabase.playlistDao.deleteById(it.id)
                        return@forEach
                    }
                    it.secs = secs
                    dataList.add(it)
                }
                DebugLogger.log("sendUserHistory: size: ${dataList.size}")
                if (dataList.size == 0) {
                    historySent = false
                    return@launch
                }
                // The id of the last entry kept in dataList is the cut-off passed to
                // deleteUpToId. Rows deleted for a null secs are not in the list.
                val dataid = dataList[dataList.size - 1].id
                try {
                    val apiService = App.instance.retrofitHelper.apiService
                    val userId = user?.userId ?: 0
                    val myToken = user?.authToken ?: ""
                    val c_Entried_Data = Gson().toJson(dataList)
                    val response = apiService.addWatchHistory(
                        userId,
                        myToken,
                        c_Entried_Data
                    ).execute()
                    // When the call fails or the body reports failure, the rows stay and are sent
                    // again on the next upload.
                    if (response.body() != null) {
                        if (response.body()?.isSuccess == true) {
                            DebugLogger.log("Delete all less than $dataid")
                            App.appDatabase.playlistDao.deleteUpToId(dataid)
                        }
                    }
                } catch (e: Exception) {
                    DebugLogger.log("sendUserHistory: Error: ${e.message}")
                    Crashlytics.logException(e)
                }
            }
            historySent = false
        }
    }


    /**
     * Y position of the last down event or volume step, used as the reference for the next drag
     * step.
     */
    private var touchStartY = 0f

    /**
     * On the overlay frame, each move event more than 20 px from the reference changes the volume
     * by 0.1 and resets the reference. Example: volume 0.5 dragged 45 px down in one move becomes
     * 0.4 and the bar shows 40.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupVolumeGesture() {
        val metrics = DisplayMetrics()
        val windowManager = windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val xT = metrics.widthPixels
        val yT = metrics.heightPixels
        val xHalf = xT * 50 / 100
        val yHalf = yT * 80 / 100
        binding.overlayFrame.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchStartY = event.y
            } else if (event.action == MotionEvent.ACTION_UP) {
                Handler().postDelayed({
                    binding.actionsRow.animate()
                        .setDuration(200)
                        .alpha(0.0f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binding.actionsRow.visibility = View.GONE
                            }
                        })
                }, 400)
            }
            DebugLogger.log("gestureDetector: xT => " + xT + "xHalf => " + xHalf + " yT => " + yT + "yHalf => " + yHalf)

            // Check if playerHelper is initialized and player is not null
            if (event.action == MotionEvent.ACTION_MOVE && playerHelper != null && (playerHelper?.playerInstance != null)) {
                // Dragging down to 0 or below mutes the player and still stores the negative
                // value. Dragging up has no cap here.
                if ((touchStartY < event.y-20 )) {// for Swipe down
                    touchStartY = event.y
                    cancelHideTimer()
                    var volumeL = playerHelper!!.volume
                    volumeL -= 0.1f
                    if (volumeL <= 0) {
                        playerHelper?.mute()
                    }
                    playerHelper?.volume = volumeL

                    val volume = Math.round(volumeL * 100)

                    binding.footerProgressBar.progress = volume
                } else if (touchStartY > event.y+20) {// for Swipe Up
                    touchStartY = event.y
                    cancelHideTimer()
                    var volumeL = playerHelper!!.volume
                    volumeL += 0.1f
                    playerHelper?.volume = volumeL

                    val volume = Math.round(volumeL * 100)

                    binding.footerProgressBar.progress = volume
                }
                showVolumeLayout()
            }
            // Returning false leaves the event unconsumed, so the frame's click handling still
            // runs.
            return@setOnTouchListener false
        }
    }


    private fun showVolumeLayout() {
        binding.actionsRow.alpha= 1F
        binding.actionsRow.visibility = View.VISIBLE
    }


    /**
     * Sets currentLanguage as a side effect and builds the ordered list of candidates. A null
     * episode returns an empty list.
     */
    private fun collectVideoLinks(languageToPrepare: String): ArrayList<String> {
        val mediaSourceMap = ArrayList<String>()
        currentLanguage = languageToPrepare
        if (episode == null) {
            return mediaSourceMap
        }
        val links =
            (if ("dub" == currentLanguage) episode?.dubLinks else episode?.subLinks)
        // A valid HLS link is tried first.
        if (links != null && links.hlsLinks?.isCrunchLinkExists == true && links.hlsLinks?.isCrunchValid == true) {
            mediaSourceMap.add(links.hlsLinks?.crunch?.link!!)
        }

        // The link from getFunUrlWithValidation for this language and quality comes next; a blank
        // result is skipped.
        val myFunUrl = episode?.getFunUrlWithValidation(currentLanguage!!, defaultQuality)
        if (!myFunUrl.isNullOrBlank()){
            mediaSourceMap.add(myFunUrl)
        }

        if (links != null) {

            val useExpired = App.appConfigOrDefault.isUseExpiredLink
            var masterServer: LinksModel.LinkModel? = null
            // Quality picks the tier: 1080 uses fhdLinks, 720 hdLinks and 360 ldLinks. Any other
            // value, 480 included, uses sdLinks.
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
            // The rapid link is added when it is valid, or when the config allows expired links.
            if (masterServer != null && (useExpired || masterServer.isValidLink)) {
                mediaSourceMap.add(masterServer.link!!)
            }
            try {
                // Server links are added only at 480, only when the config enables them (for
                // everyone, or for pro users only), and only from a sub or dub URL that contains
                // no "http". Any exception here keeps what was already collected.
                if (App.appConfigOrDefault.useServerLinks && (!App.appConfigOrDefault.serverLinkOnlyForPro || App.isPurchased)) {
                    if (480 == defaultQuality) {
                        var serverLink: String? = null
                        if ("sub".equals(currentLanguage!!, true)) {
                            if (!episode?.subUrl.isNullOrEmpty()) {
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


    /**
     * Cast key handling gets each key first; unhandled keys go to the normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (playerHelper?.dispatchCastKeyEvent(event) == true) {
            return true
        }

        return super.dispatchKeyEvent(event)
    }


    /**
     * Shows a blocking loading dialog while the update endpoint is asked. On failure the dialog is
     * dismissed when possible and the screen closes.
     */
    private fun checkForUpdate() {
        progressDialog =
            ProgressDialog.show(this@VideoPlayerActivity, null, getString(R.string.loading), true, false)
        App.instance.retrofitHelper.updateService.appUpdate.enqueue(object :
            Callback<AppUpdateModel> {
            override fun onFailure(call: Call<AppUpdateModel>, t: Throwable) {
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
                finish()
            }

            override fun onResponse(
                call: Call<AppUpdateModel>,
                response: Response<AppUpdateModel>
            ) {
                val appUpdateModel = response.body()
                if (appUpdateModel != null && response.isSuccessful) {
                    // When an update is returned, the update screen replaces the player. Any other
                    // response dismisses the dialog and closes the player, whose content was never set.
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
                finish()
            }
        })
    }


    /**
     * Returns without queueing when a download record for this episode already exists.
     */
    private fun startDownloading(downloaderModel: DownloaderModel, dirPath: String) {
        launch {
            val model: DownloaderModel? = withContext(BaseActivity.companion.backgroundDispatcher) {
                App.appDatabase.downloaderDao
                    .getDownloader(episode!!.videoId)
            }
            // Only episodes without a record reach the Fetch request, so one episode never gets
            // two records from here.
            if (model != null) return@launch
            val fetch = App.instance.fetch
            val request = Request(
                downloaderModel.url!!,
                "$dirPath/${downloaderModel.fileName}"
            ).apply {
                priority = Priority.HIGH
                networkType = NetworkType.ALL
            }
            // The record is stored with Fetch's id once the request is accepted, and pro users are
            // then taken to the downloads screen. A rejected request is ignored.
            fetch?.enqueue(request, object : Func<Request> {
                override fun call(result: Request) {
                    downloaderModel.downloadId = result.id
                    App.appDatabase.downloaderDao.insert(downloaderModel)
                    AppHelper.showToast("Downloading started")
                    if (App.isPurchased) {
                        startActivity(DownloaderActivity.createIntent(this@VideoPlayerActivity))
                    }
                }
            }, object : Func<Error> {
                override fun call(result: Error) {}
            })
        }
    }



    /**
     * Non-pro users get both banners loaded and shown; pro users get both hidden. Both lookups go
     * through findViewCached.
     */
    private fun updateAdVisibility() {

        if (!App.isPurchased) {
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


    /**
     * Cancels any open sheet before building a new one. Any pick goes to onVideoQualityChanged.
     */
    private fun showQualityDialog2() {
        if (qualityDialog != null) qualityDialog!!.cancel()
        val builder: BottomSheet.Builder
        builder = if (App.instance.myPrefs.theme) BottomSheet.Builder(
            this,
            2131886310
        ) else {
            BottomSheet.Builder(this)
        }
        // Fixed quality list when the source offers no selectable variants
        if (playerHelper != null && playerHelper!!.contentType == C.CONTENT_TYPE_OTHER || videoQualities.size < 2) {
            builder.sheet(360, getString(2131821145))
            builder.sheet(480, 2131821146)
            builder.sheet(720, 2131821147)
            builder.sheet(1080, 2131821144)
        } else if (videoQualities.isNotEmpty()) {
            for (quality in videoQualities.toMap()
                .entries) {
                builder.sheet(quality.key, quality.key.toString() + "p")
            }
        }
        // Only the four standard heights are stored as the preference. A track-specific height is
        // passed on without being saved.
        qualityDialog = builder.listener(DialogInterface.OnClickListener { _, id ->
            when (id.toInt()) {
                1080 -> App.instance.myPrefs.setCurrentVideoQuality(1080)
                720 -> App.instance.myPrefs.setCurrentVideoQuality(720)
                480 -> App.instance.myPrefs.setCurrentVideoQuality(480)
                360 -> App.instance.myPrefs.setCurrentVideoQuality(360)
            }
            onVideoQualityChanged(id.toInt())
        }).build()
        qualityDialog?.show()
    }




    /**
     * Picking the current quality does nothing. Otherwise the new value becomes defaultQuality.
     */
    private fun onVideoQualityChanged(id: Int) {
        if (id != defaultQuality) {
            defaultQuality = id
            // With no switchable tracks (type OTHER, or at most one), the resume point is saved
            // when playing and the whole process restarts, so collectVideoLinks picks links for
            // the new quality. With tracks, the matching entry goes to selectQuality, and an id
            // with no entry changes only defaultQuality.
            if (playerHelper != null && playerHelper!!.contentType == C.CONTENT_TYPE_OTHER || videoQualities.size <= 1) {
                apiCall?.cancel()
                if (playerHelper != null && playerHelper!!.isPlaying) {
                    App.instance.myPrefs.setLastVideo(
                        episode!!.videoId
                    )
                    App.instance.myPrefs.setVideoPos(
                        playerHelper!!.playerInstance!!.currentPosition
                    )
                }
                DebugLogger.log("startVideoPlayProcess#onVideoQualityChanged")
                startVideoPlayProcess()
                return
            }
            for (entry in videoQualities.entries) {
                if (entry.key == id) {
                    playerHelper?.selectQuality(entry)
                    break
                }
            }
        }
    }


    /**
     * Closes any open dialog2 first. isFromAd changes only the title and the message, and the
     * button dismisses the dialog.
     */
    private fun showNewLinkDialog(isFromAd: Boolean = false) {
        if (dialog2 != null && dialog2!!.isShowing) dialog2!!.cancel()
        val builder = AlertDialog.Builder(this)
        val dialoglayout = LayoutInflater.from(this).inflate(2131492971, null)
        val text = dialoglayout.findViewById<TextView>(R.id.text)
        val txtMsg = dialoglayout.findViewById<TextView>(R.id.message)
        text.text = if (isFromAd) "New Feature Manual Link Generate" else "New Link Generate"
        txtMsg.text =
            if (isFromAd) "We choose best server link for you. But if its slow then please use Refresh Link button to generate new link. That button will visible after 5 secs on left of volume button in player" else "We choose best server link for you. But if its slow then please use this button to generate new link."
        dialoglayout.findViewById<Button>(2131296393).setOnClickListener { dialog2!!.dismiss() }
        builder.setView(dialoglayout)
        dialog2 = builder.create()
        dialog2!!.show()
    }


    /**
     * Caches each id on first lookup. A null result is stored too, but it reads as missing, so the
     * next call searches again.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }


    override fun onAccuracyChanged(sensor: Sensor, i: Int) {}

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}


    /**
     * A stateless singleton, so initSwitch can reattach the same instance. It only writes the
     * auto-play preference that onMediaEnd reads.
     */
    object CheckedChangeListener : OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            App.getInstance().myPrefs.setAuto(isChecked)
        }
    }

    /**
     * toggleWatchTimer schedules it at a fixed one-second rate. It reads episode and
     * currentLanguage when it saves, so the timer has to be stopped before either one changes.
     */
    inner class UpdateBallTask : TimerTask() {
        override fun run() {
            synchronized(this@VideoPlayerActivity) {
                lastPosition++
                DebugLogger.log("UpdateBallTask: videoId: " + episode?.videoId + " time: " + lastPosition)
                // Saving starts on the fifth run (lastPosition 5), so very short views are not
                // recorded. run() executes on the Timer's thread, not the main thread.
                if (lastPosition > 4) {
                    saveWatchedTime(episode?.videoId ?: 0, currentLanguage)
                }
            }
        }
    }

    /**
     * historySent lives in the companion, so every instance of this activity in the process shares
     * it.
     */
    companion object {
        private var historySent = false

        /**
         * Passes the episode as JSON under "episode", which loadFromDB parses.
         */
        fun startWithEpisode(context: Context, episode: EpisodeModel) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("episode", Gson().toJson(episode))
            context.startActivity(intent)
        }

        /**
         * Passes only the id under "video_id". loadFromDB looks it up in the database and fetches
         * it from the server when no row exists.
         */
        fun startWithVideoId(context: Context, videoId: Int) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("video_id", videoId)
            context.startActivity(intent)
        }

        /**
         * Serialises an EpisodeWallModel under "episode", which loadFromDB parses as an
         * EpisodeModel, so only fields with matching names carry over. "playDub" becomes
         * isUpdateChecked.
         */
        fun createIntent(
            context: Context,
            wall: EpisodeWallModel,
            position: Int,
            playDub: Boolean
        ): Intent {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("episode", Gson().toJson(wall))
            intent.putExtra("position", position)
            intent.putExtra("playDub", playDub)
            return intent
        }
    }
}
