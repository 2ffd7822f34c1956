package com.norrovex.tube.activities

import android.app.AlertDialog
import android.app.Dialog
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.ActivityHelper
import com.norrovex.tube.helper.LinkExtractor
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.CommentModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.LinksWrapperModel
import com.norrovex.tube.model.SeasonModel
import com.norrovex.tube.model.UserModel
import com.norrovex.tube.provider.AppContentProvider
import java.io.File
import java.util.Timer
import kotlinx.coroutines.launch
import retrofit2.Call
import unnamed.ApiResponse
import unnamed.DataResponse
import com.cocosw.bottomsheet.BottomSheet
import unnamed.EpisodeDetailResponse
import unnamed.MainContentBinding
import unnamed.ResourceState

class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: MainContentBinding

    private val tag = VideoPlayerActivity::class.java.simpleName

    private var user: UserModel? = null
    private var season = SeasonModel()
    private var episode: EpisodeModel? = null
    private var anime: AnimeModel? = null
    private var episodeAdapter: ResourceState<EpisodeModel>? = null
    private var commentAdapter: ResourceState<CommentModel>? = null

    private var apiCall: Call<EpisodeDetailResponse>? = null
    private var episodeCall: Call<EpisodeDetailResponse>? = null
    private var linksCall: Call<DataResponse<LinksWrapperModel>>? = null
    private var commentCall: Call<ApiResponse>? = null
    private var playerHelper: VideoPlayerHelper? = null
    private var linkExtractor: LinkExtractor? = null
    private var titleView: TextView? = null
    private var timer: Timer? = null

    private var videoLinks: List<String> = ArrayList()
    private var defaultQuality = 480
    private var currentUrl: String? = null
    private var currentTitle: String? = null
    private var currentLanguage: String? = null
    private var shareLink: String? = null
    private var extraText = ""
    private var lastPosition: Long = 0
    private var lastActionTime: Long = 0

    private var autoPlay = true
    private var autoPlay2 = true
    private var isFullscreen = false
    private var commentFocused = false

    // UI Views
    private var overlayImage: ImageView? = null
    private var loadingOverlay: View? = null
    private var exitButton: ImageView? = null
    private var fullscreenButton: ImageButton? = null
    private var fullscreenButton2: ImageButton? = null
    private var hdQualityRadio: AppCompatRadioButton? = null
    private var dubRadioButton: AppCompatRadioButton? = null
    private var savedLayoutParams: ViewGroup.LayoutParams? = null

    private var isCountdownActive = false
    private var isDownloading = false
    private var autoHideControls = true
    private var hideControlsTask: Runnable? = null
    private var hideHandler: Handler? = null

    private var progressDialog: ProgressDialog? = null
    private var progressDialog2: ProgressDialog? = null
    private var linkProgressDialog: ProgressDialog? = null
    private var alertDialog: AlertDialog? = null
    private var qualityDialog: BottomSheet? = null
    private var dialog: Dialog? = null
    private var dialog2: AlertDialog? = null
    private var countDownTimer: CountDownTimer? = null

    private var videoQualities: Map<Int, Pair<Int, Int>> = HashMap()
    private var isBuffering = false
    private var detailsExpanded = false
    private var isControlsLocked = false

    private var isFavorite = false
    private var inPipMode = false

    private var sensorManager: SensorManager? = null

    private var confirmDialog: Dialog? = null

    private var radioOption2: AppCompatRadioButton? = null
    private var dialogButton: Button? = null

    private var isPlayerReady = false
    private var isPaused = false

    private var gestureValue = 0f

    // Picture-in-picture params (API 26+)
    private var pipBuilder: PictureInPictureParams.Builder? = null

    private var retryCount = 0

    fun getPlayerHelper(): VideoPlayerHelper? {
        return playerHelper
    }

    /**
     * Returns the absolute path only when a regular file exists at the expected episode path;
     * otherwise null, meaning the episode is not downloaded.
     */
    private fun findDownloadedFile(): String? {
        val fileName = buildEpisodeFileName()
        val directory = buildEpisodeDirectory()

        val file = File("$directory/$fileName")
        return if (file.isFile && file.exists()) file.absolutePath else null
    }

    /**
     * Episode numbers below 10 get a leading zero so names sort in order: episode 7 titled "Intro"
     * gives "07 - Intro.mp4", episode 12 gives "12 - Intro.mp4". Requires a non-null episode.
     */
    private fun buildEpisodeFileName(): String {
        val episodePrefix =
            if (episode!!.episode < 10) "0${episode?.episode}" else "${episode?.episode}"

        return "$episodePrefix - ${sanitizeFileName(episode?.title ?: "")}.mp4"
    }

    private fun buildEpisodeDirectory(): String {
        val animeName = if (anime != null) anime?.title else "Unknown"

        val seasonType = episode?.seasonType
        val seasonNumber = episode?.seasonNumber

        // Season type 2 is stored under "Movie"; other seasons below 10 are zero-padded, so 3
        // becomes "S03" and 14 stays "S14".
        val seasonStr = when (seasonType) {
            2 -> "Movie"
            else -> if ((seasonNumber ?: 0) < 10) "S0$seasonNumber" else "S$seasonNumber"
        }

        val basePath = Environment.getExternalStorageDirectory().toString()

        // Example result for season 2 of a dubbed episode: "<external
        // storage>/AnimeTubeEpisodes/<anime>/S02-dub".
        var path = "$basePath/AnimeTubeEpisodes/${animeName?.let { sanitizeFileName(it) }}/$seasonStr"

        // Any language containing "dub" in any case gets its own "-dub" folder, so sub and dub
        // files of one episode never collide. Requires currentLanguage to be set first.
        if (currentLanguage!!.contains("dub", ignoreCase = true)) {
            path += "-dub"
        }

        return path
    }

    // get auto rotate setting
    private val isAutoRotateEnabled: Boolean
        get() = Settings.System.getInt(
            contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 0
        ) == 1

    // Check Internet Connection
    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // Any active network counts, even one without working internet access.
            return activeNetworkInfo != null
        }

    private val savedVideoQuality: Int
        get() = App.getInstance().myPrefs.currentVideoQuality

    private val preferredLanguage: String
        get() {
            // Falls back to "sub" with no episode; "dub" only when the user prefers dub and this
            // episode has one (videoDub == 1).
            if (episode == null) return "sub"
            if (App.getInstance().myPrefs.dub && episode!!.videoDub == 1) {
                return "dub"
            } else {
                return "sub"
            }
        }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before setContentView, so nothing that reads binding may run on this path.
        if (App.getAppConfig().checkForManualUpdate && App.getAppConfig().isCheckUpdate && isApiSupported) {
            checkForUpdate()
            return
        }

        if (App.getSessionConfig() == null) {
            AppContentProvider.loadConfig()
        }

        // Overrides the 480 default with the stored quality before the player is set up.
        defaultQuality = savedVideoQuality

        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_player)

        setupVolumeGesture()

        val list = binding.recyclerView
        list.isNestedScrollingEnabled = false

        applyThemeColors()

        val intent = intent
        setupPlayer(savedInstanceState)



        launch {
            OnCreateLoader(
                this@VideoPlayerActivity,
                intent,
            )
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

        startIdleTimer()

        // Ads are refreshed only for unregistered users.
        if (!App.isRegistered()) {
            ActivityHelper.refreshAds(this)
        }

        // The flag is cleared before the dialog is shown, so the intro appears at most once even
        // if the activity is left mid-dialog.
        if (App.getInstance().myPrefs.nextLinkFirstIntro) {
            App.getInstance().myPrefs.nextLinkFirstIntro = false
            showNewLinkDialog(true)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances and survives activity
         * recreation for the life of the process.
         */
        private var historySent = false
    }
}
