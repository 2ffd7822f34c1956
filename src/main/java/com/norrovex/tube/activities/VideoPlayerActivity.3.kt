package com.norrovex.tube.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRadioButton
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.CommentModel
import com.norrovex.tube.model.DownloaderModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.SeasonModel
import com.norrovex.tube.model.UserModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.gson.Gson
import java.io.File
import java.util.Timer
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ActivityPlayerBinding
import unnamed.AnimeListResponse
import unnamed.BindingHelper
import com.cocosw.bottomsheet.BottomSheet
import unnamed.CommentResponse
import unnamed.DebugLogger
import unnamed.DrawableHelper
import unnamed.GenericAdapter
import unnamed.ImageLoadListener
import unnamed.ImageTarget
import io.branch.referral.Branch
import io.branch.referral.BranchError
import unnamed.VideoSourceResponse

class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener, OnCheckedChangeListener {
    private var layoutParams: ViewGroup.LayoutParams? = null
    private var apiCall: Call<VideoSourceResponse>? = null
    private var sensorManager: SensorManager? = null
    private var isPlayerReady = false
    private var isBuffering = false
    private var videoUrl: String? = null
    private var autoPlay2 = false
    private var lastPosition = 0L
    private var dialog: Dialog? = null
    private var dubRadioButton: AppCompatRadioButton? = null
    private var hdQualityRadio: AppCompatRadioButton? = null
    private var selectedIndex = 0
    private var commentCall: Call<CommentResponse>? = null
    private var isDownloading = false
    private var isUpdateChecked = false
    private lateinit var binding: ActivityPlayerBinding
    private var episodeAdapter: GenericAdapter<EpisodeModel>? = null
    private var fullscreenButton: ImageButton? = null
    private var fullscreenButton2: ImageButton? = null
    private var imageView: ImageView? = null
    private var episode: EpisodeModel? = null
    private var user: UserModel? = null
    private var progressTimer: Timer? = null
    private var commentAdapter: GenericAdapter<CommentModel>? = null
    private var anime: AnimeModel? = null
    private val tag = VideoPlayerActivity::class.java.simpleName
    private var season = SeasonModel()
    private var autoPlay = true
    private var isFirstPlay = true
    private var isFirstLoad = true
    private var defaultQuality = 480

    private fun downloadEpisode(link: String, format: String, label: String) {
        val model = DownloaderModel(
                episode!!.videoId,
                videoUrl,
                link,
                label,
                episode!!.animeTitle,
                binding.episode.text.toString(),
                format,
                defaultQuality
        )
        // The directory at model.path is created when missing, and the download is started with
        // that path.
        val file = File(model.path)
        if (!file.exists()) {
            file.mkdirs()
        }
        startDownloading(model, file.path)
    }

    // Strips punctuation that is not wanted in file names
    private fun sanitizeFileName(text: String): String {
        // Characters are removed, not replaced, and spaces are kept: "Ep. 1: Start!" becomes "Ep 1
        // Start".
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
     * Returns true only when the extras hold "video_id", "episode" or "season", checked in that
     * order so the first key found wins. It returns false when there are no extras or none of
     * these keys is present. "back_to_home" is read on its own and sets autoPlay2 whichever key
     * follows.
     */
    internal suspend fun loadFromDB(intent: Intent?): Boolean {
        user = App.getInstance().myPrefs.getUser()
        if (intent?.extras != null) {
            if (intent.extras!!.containsKey("back_to_home")) autoPlay2 = true
            if (intent.extras != null && intent.extras!!.containsKey("video_id")) {
                episode = App.getDatabase().episodeDao().getEpisode(intent.extras!!.getInt("video_id"))
                // When the episode is not stored locally, it stays null here and loadEpisode
                // fetches it on the IO dispatcher. isDownloading marks that this path was taken.
                if (episode == null) {
                    isDownloading = true
                    launch(ioDispatcher) {
                        loadEpisode(intent.extras!!.getInt("video_id"), true)
                    }
                }
            } else if (intent.extras!!.containsKey("episode")) {
                episode = Gson().fromJson(intent.extras!!.getString("episode"), EpisodeModel::class.java)
                // The "playDub" extra is kept in isUpdateChecked and is false when absent.
                isUpdateChecked = intent.extras!!.getBoolean("playDub", false)
                intent.extras!!.remove("path")
            } else if (intent.extras!!.containsKey("season")) {
                season = Gson().fromJson(intent.extras!!.getString("season"), SeasonModel::class.java)
                // Only a season passed with no episodes gets its list from the database and its
                // first episode selected. A season that already carries episodes leaves episode
                // unchanged.
                if (season.episodeModelList.isEmpty()) {
                    season.episodeModelList = App.getDatabase()
                            .episodeDao()
                            .getEpisodesBySeason(season.seasonId)
                    episode = season.episodeModelList[0]
                }
            } else return false
            return true
        }
        return false
    }

    private fun initSwitch() {
        // The listener is attached only after the saved value is restored, so setting the initial
        // state does not write the preference again.
        binding.switchButton.isChecked = false
        binding.switchButton.isChecked = App.getInstance().myPrefs.isAuto
        binding.switchButton.setOnCheckedChangeListener(CheckedChangeListener)
    }

    private fun setEpisodeDetails() {
        DebugLogger.log("setEpisodeDetails")
        if (episode != null) {
            if (binding != null) {
                binding.videoPlayer.findViewById<View>(R.id.btn_next).setOnClickListener(this)
                binding.videoPlayer.findViewById<View>(R.id.btn_prev).setOnClickListener(this)
                if (episode!!.videoDub == 1)
                    binding.languageButton.visibility = View.VISIBLE
                else binding.languageButton.visibility = View.GONE
                BindingHelper.setEpisodeText(binding.episode, episode!!)
                // Without an anime, the rest of the screen is not filled. Once the user anime list
                // loads, the activity restarts with the same intent; if the load fails, the
                // activity closes.
                if (anime == null) {
                    // Reload the anime list and restart the activity once it is available
                    HomeActivity.loadUserAnimeList(object : Callback<AnimeListResponse> {
                        override fun onResponse(call: Call<AnimeListResponse>, response: Response<AnimeListResponse>) {
                            // The intent is captured before finish() so the restart uses the same
                            // extras.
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
                BindingHelper.setCompactViewCount(binding.viewers, episode!!.viewers.toLong())
                binding.likeCounter.setText(episode!!.likeCounter.toString())
                binding.description.text = episode?.description
                binding.title.text = episode!!.title
                binding.languageButton.setOnClickListener { v: View? -> toggleDetails() }
                updateTitleView()
                binding.channelName.text = anime!!.title
                // An anime with no image loads an empty string. Both callbacks hide the progress
                // view, so it clears on success and on failure.
                var image = ""
                if (anime!!.image != null) {
                    image = anime!!.image!!
                }
                binding.animeProgress.visibility = View.VISIBLE
                AppHelper.loadImage(binding.userImage, image, object : ImageLoadListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.animeProgress.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any?, target: ImageTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.animeProgress.visibility = View.GONE
                        return false
                    }
                })
                loadEpisode(
                        episode!!.videoId
                )
            }
        }
    }

    private fun showLanguageDialog() {
        // The dark dialog style is used when the theme preference is set.
        val builder = if (App.getInstance().myPrefs.isTheme)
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
                    // Playback restarts only when the chosen language differs from the current
                    // one. Position 0 is sub and 1 is dub.
                    0 -> if ("sub" != currentLanguage) {
                        // The pending source request is cancelled so a response for the previous
                        // language is not used.
                        apiCall?.cancel()
                        if (playerHelper != null && playerHelper!!.isPlaying){
                            AppHelper.log("Download incomplete")
                            // When playing, the episode id and position are saved so playback can
                            // resume at the same point after switching.
                            App.getInstance().myPrefs.lastVideo = episode!!.videoId
                            App.getInstance().myPrefs.setVideoPos(playerHelper!!.player!!.u())
                        }
                        // The dub preference is written before startVideoPlayProcess is called.
                        App.getInstance().myPrefs.setDub(false)
                        DebugLogger.log("startVideoPlayProcess#onSubSelected")
                        startVideoPlayProcess()
                    }
                    1 -> if ("dub" != currentLanguage) {
                        apiCall?.cancel()
                        if (playerHelper != null && playerHelper!!.isPlaying){
                            App.getInstance().myPrefs.lastVideo = episode!!.videoId
                            App.getInstance().myPrefs.setVideoPos(playerHelper!!.player!!.u())
                        }
                        DebugLogger.log("startVideoPlayProcess#onDubSelected")
                        App.getInstance().myPrefs.setDub(true)
                        startVideoPlayProcess()
                    }
                }
            }

        }).build().show()
    }

    private fun showResolutionDialog() {
        val resolutionBuilder = if (App.getInstance().myPrefs.isTheme) {
            BottomSheet.Builder(this@VideoPlayerActivity, R.style.DarkDialogTheme)
        } else BottomSheet.Builder(this@VideoPlayerActivity)
        // The first label includes the current quality, so with the default it ends in " - 480".
        resolutionBuilder.sheet(0, DrawableHelper.getDrawable(this, R.drawable.ic_auto)!!, getString(R.string.downloadSoftSubs) + " - " + defaultQuality)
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

    private fun showOptionsDialog() {
        val optionsBuilder = if (App.getInstance().myPrefs.isTheme) {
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

    private fun shareOnWall() {
        launch {
            // The share link is created once and cached in shareLink. postShare runs only when a
            // non-empty link is available.
            if (shareLink.isNullOrEmpty()) {
                createShareLink(object : Branch.BranchLinkCreateListener {
                    override fun onLinkCreate(shareUrl: String?, error: BranchError?) {
                        shareLink = shareUrl
                        if (!TextUtils.isEmpty(shareLink)) postShare()
                    }

                })
            } else postShare()
        }
    }

    /**
     * A single shared listener that stores the switch state as the auto preference.
     */
    object CheckedChangeListener : OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            App.getInstance().myPrefs.setAuto(isChecked)
        }
    }
}
