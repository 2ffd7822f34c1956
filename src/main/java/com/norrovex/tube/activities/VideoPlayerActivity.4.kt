package com.norrovex.tube.activities

import android.Manifest
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.hardware.SensorEventListener
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.Toast
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.VideoPlayerHelper
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.CommentModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.LinksWrapperModel
import com.norrovex.tube.model.SeasonModel
import com.crashlytics.android.Crashlytics
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func2
import java.util.ArrayList
import java.util.Timer
import kotlinx.coroutines.at
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.b
import unnamed.DataResponse
import unnamed.DebugLogger
import unnamed.EpisodeDetailResponse
import unnamed.MainContentBinding
import unnamed.PermissionCallback
import unnamed.PermissionManager
import unnamed.PermissionResult
import unnamed.ResourceState

// This file holds one part of the VideoPlayerActivity class: the fields and the methods that
// open the create-post app, start and load video playback, set the anime model, and handle
// offline and permission-based download playback.
// Members used here and declared in other parts:
//   fun episodeOf(activity: VideoPlayerActivity): EpisodeModel?
//   fun animeOf(activity: VideoPlayerActivity): AnimeModel?
//   fun setAnime(activity: VideoPlayerActivity, anime: AnimeModel?)
//   fun getLocalPath(activity: VideoPlayerActivity): String?
//   fun playLocalFile(activity: VideoPlayerActivity, path: String?)
//   fun playLink(activity: VideoPlayerActivity, url: String, quality: Int, flag: Boolean)
//   fun updateDownloadButton(activity: VideoPlayerActivity, visible: Boolean)
//   fun playOnline(activity: VideoPlayerActivity, flag: Boolean)
//   fun onEpisodeLoaded(activity: VideoPlayerActivity)
//   fun retryVideoLoad(activity: VideoPlayerActivity)
//   fun onDownloadIncomplete(activity: VideoPlayerActivity)
//   fun showInstallDialog(flag: Boolean)
//   fun getDefaultLanguage(): String
//   fun isOnline(): Boolean
//   fun resolveUrl(): String?
//   fun resetPlaybackState()
//   fun collectVideoLinks(language: String?): ArrayList<String>
//   fun toggleWatchTimer(flag: Boolean, tag: String? = null)
//   fun playLink(url: String, quality: Int, flag: Boolean)
//   fun startLinkExtraction()
//   fun playOnline(flag: Boolean = false)
//   fun pausePlayback()
class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    private var isFullscreen: Boolean = false
    private var apiCall: b<EpisodeDetailResponse>? = null
    private var detailsExpanded: Boolean = false
    private var isCountdownActive: Boolean = false
    private var isFavorite: Boolean = false
    private var shareLink: String? = null
    private lateinit var binding: MainContentBinding
    private var linksCall: b<DataResponse<LinksWrapperModel>>? = null
    private var episodeAdapter: ResourceState<EpisodeModel>? = null
    private var currentTitle: String? = null
    private var currentLanguage: String? = null
    private var retryCount: Int = 0
    private var episode: EpisodeModel? = null
    private var isDownloading: Boolean = false
    private var fullscreenButton2: ImageButton? = null
    private var playerHelper: VideoPlayerHelper? = null
    private var lastPlayedPosition: Long = 0

    private var commentAdapter: ResourceState<CommentModel>? = null
    private var isUpdateChecked: Boolean = false
    private var progressDialog2: ProgressDialog? = null
    private var progressTimer: Timer? = null
    private var currentUrl: String? = null
    private var loadingOverlay: View? = null
    private var anime: AnimeModel? = null
    private var season: SeasonModel = SeasonModel()
    private var pendingUrl: String = ""
    private var videoLinks: MutableList<String> = ArrayList()

    private fun openCreatePostApp() {
        if (!AppHelper.isPackageInstalled("com.norrovex.app")) {
            showInstallDialog(true)
        } else {
            try {
                // A null episode throws here, and the outer catch only prints it. An empty episode
                // image falls back to the anime image when an anime is set.
                var image = episode!!.image
                if (TextUtils.isEmpty(image) && anime != null) {
                    image = anime!!.image
                }
                val intent = Intent()
                intent.component =
                    ComponentName("com.norrovex.app", "com.norrovex.app.activities.CreatePostActivity")
                intent.type = "text/plain"
                // Appending "" turns the id into a String extra.
                intent.putExtra("video_id", episode!!.videoId.toString() + "")
                intent.putExtra("video_img", image)
                intent.putExtra("video_title", episode!!.title)
                // NEW_TASK starts the other app in its own task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    // If the launch throws, the install dialog is shown only when the package is
                    // no longer reported as installed.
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

    private fun startVideoPlayProcess() {
        // The watch timer and fullscreen reset run before the early returns, so they take effect
        // even when there is no episode or a download is running.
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
        binding.content.visibility = View.GONE
        binding.progressEpisode.visibility = View.VISIBLE
        // The pending URL is cleared so an earlier episode's value cannot carry into this load.
        pendingUrl = ""
        resetPlaybackState()
        binding.progress.visibility = View.VISIBLE
        if (linksCall != null) {
            linksCall!!.b()
        }
        if (apiCall != null) {
            apiCall!!.b()
        }
        if (playerHelper != null) {
            playerHelper!!.stopPlayback()
        }
        // The helper is created once and reused. An existing one was stopped just above.
        if (playerHelper == null) {
            playerHelper = VideoPlayerHelper(
                this,
                lifecycle,
                binding.player
            )
        }
        playerHelper?.playbackType = 1

        // Dub is forced only when isUpdateChecked is set and the episode has videoDub == 1.
        // Otherwise the default language applies.
        if (isUpdateChecked && episode != null && episode!!.videoDub == 1) {
            currentLanguage = "dub"
        } else {
            currentLanguage = getDefaultLanguage()
        }

        // Any language other than "dub", including null, shows the subbed label.
        if ("dub" == currentLanguage) {
            binding.languageButton.text = getString(R.string.dubbed)
        } else {
            binding.languageButton.text = getString(R.string.subbed)
        }
        // Link extraction starts only when online. The coroutine below runs either way.
        if (isOnline()) {
            startLinkExtraction()
        }
        // setAnimeModel suspends until its lookup finishes, so the anime is set before
        // onEpisodeLoaded and startVideoPlay run in this order.
        launch {
            setAnimeModel()
            onEpisodeLoaded(this@VideoPlayerActivity)
            startVideoPlay()
        }
    }

    /**
     * Nothing changes when there is no episode. If the database has no anime for the episode, a
     * stand-alone AnimeModel is built from the episode's animeTitle and animeId. The id falls back
     * to 0.
     */
    private suspend fun setAnimeModel() {
        withContext(at.c()) {
            if (episodeOf(this@VideoPlayerActivity) != null) {
                setAnime(this@VideoPlayerActivity, App.getDatabase()
                    .animeDao()
                    .getAnime(episodeOf(this@VideoPlayerActivity)!!.animeId))
                if (animeOf(this@VideoPlayerActivity) == null) {
                    setAnime(this@VideoPlayerActivity, AnimeModel())
                    if (animeOf(this@VideoPlayerActivity) != null) animeOf(this@VideoPlayerActivity)!!.title =
                        episodeOf(this@VideoPlayerActivity)?.animeTitle
                    if (animeOf(this@VideoPlayerActivity) != null) animeOf(this@VideoPlayerActivity)!!.animeId =
                        (episodeOf(this@VideoPlayerActivity)?.animeId ?: 0)
                }
            }
        }
    }

    /**
     * When play is true, the offline branch is skipped and links are loaded even if resolveUrl
     * returns a path.
     */
    private fun startVideoPlay(play: Boolean = false) {
        currentUrl = resolveUrl()

        // The offline branch needs both a non-blank resolved URL and play false.
        if (!currentUrl.isNullOrBlank() && !play) {
            launch {
                val model =
                    withContext(at.c()) {
                        App.getDatabase()
                            .downloaderDao()
                            .getDownloader(episodeOf(this@VideoPlayerActivity)?.videoId ?: 0)
                    }
                // With no downloader row, the local path is played directly without checking any
                // download state.
                if (model != null) {
                    // If the app has no fetch instance, this coroutine ends and nothing is played.
                    val fetch = App.getInstance().fetch ?: return@launch
                    // The local path is read once, before the callback, so the callback plays the
                    // path that was current at this point.
                    val localPath = getLocalPath(this@VideoPlayerActivity)
                    fetch.getDownload(
                        model.downloadId,
                        object : Func2<Download> {
                            override fun call(download: Download?) {

                                if (download != null) {

                                    // Only a COMPLETED result plays the local file. Any other
                                    // value goes to onDownloadIncomplete. A null download still
                                    // plays the local file.
                                    if (download.status == com.tonyodev.fetch2.Status.COMPLETED) {
                                        AppHelper
                                            .showToast(getString(R.string.playing_offline))
                                        playLocalFile(this@VideoPlayerActivity, localPath)
                                    } else {
                                        onDownloadIncomplete(this@VideoPlayerActivity)
                                    }
                                } else {
                                    AppHelper.showToast(getString(R.string.playing_offline))
                                    DebugLogger
                                        .log("playLink#offlineVideoLink: " + localPath!!)
                                    playLocalFile(this@VideoPlayerActivity, localPath)
                                }
                            }
                        })
                } else {
                    AppHelper.showToast(getString(R.string.playing_offline))
                    DebugLogger.log(
                        "playLink#offlineVideoLink: " + getLocalPath(
                            this@VideoPlayerActivity
                        )
                    )
                    playLocalFile(this@VideoPlayerActivity, getLocalPath(this@VideoPlayerActivity))
                }
            }
        } else {
            loadVideoLinks()
        }
    }

    /**
     * A granted storage permission plays the given path at quality 2 and sets the download button
     * to its download state. A denied permission shows a toast and falls back to online playback.
     */
    private fun playOfflineWithPermission(path: String) {
        PermissionManager.from(this)
            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : PermissionCallback {
                override fun onPermissionResult(result: PermissionResult) {
                    if (result.isGranted) {
                        playLink(this@VideoPlayerActivity, path, 2, true)
                        updateDownloadButton(this@VideoPlayerActivity, false)
                    } else {
                        Toast.makeText(
                            this@VideoPlayerActivity, "Storage permission needed for playing offline! Now playing online",
                            Toast.LENGTH_LONG
                        ).show()
                        playOnline(this@VideoPlayerActivity, true)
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
            binding.downloadText.text = getString(R.string.delete)
        } else {
            binding.avatarView.setImageResource(R.drawable.ic_file_download_white_24dp)
            binding.downloadText.text = getString(R.string.download)
        }
    }

    private fun loadVideoLinks() {
        // The list is replaced on every call with the links for the current language.
        videoLinks = collectVideoLinks(currentLanguage)
        DebugLogger.log("startVideoPlayProcess-videoLink: $videoLinks")
        updateDownloadButton(true)
        if (isOnline()) {
            if (videoLinks.isNotEmpty()) {

                DebugLogger.log("playLink#videoLinkNoEmpty normal play")
                // removeAt(0) takes the first link and leaves the rest in videoLinks for later
                // attempts.
                playLink(
                    videoLinks.removeAt(0),
                    1,
                    true
                )
            } else {
                // With no links while online, playOnline is started and then paused at once.
                playOnline()
                pausePlayback()
            }
        } else {
            // Without a connection, an error and a reload button are shown. The button hides
            // itself on click and hands over to retryVideoLoad.
            binding.player.b()
            binding.player.setControllerAutoShow(false)
            binding.reload.visibility = View.VISIBLE
            binding.reload.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    binding.reload.visibility = View.GONE
                    DebugLogger.log("startVideoPlayProcess#reload")
                    retryVideoLoad(this@VideoPlayerActivity)
                }
            })
            binding.errorMessage.setText(R.string.not_connected_to_internet)
            binding.errorMessage.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
            binding.progressEpisode.visibility = View.GONE
        }
    }

}
