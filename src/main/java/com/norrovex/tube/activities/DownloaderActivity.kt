/*
 * Shows the user's downloads by merging rows stored in the app database with live Download records
 * from the shared fetch instance, and keeps each row current from fetch listener events. onCreate
 * wires the adapter's delete and regenerate actions and then calls loadFromDb, which registers the
 * listener that onDestroy removes again, so the two calls pair up across the activity's lifecycle.
 * Deleting drops the database row, cancels the fetch job and removes the finished and temporary
 * files. Retrying asks LinkHelper for a fresh link, re-enqueues it to the same file and swaps the
 * new download id into the stored model.
 */
package com.norrovex.tube.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.App
import com.norrovex.tube.R
import unnamed.DownloadingAdapter
import unnamed.RecyclerToolbarBinding
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.LinkHelper
import com.norrovex.tube.model.DownloaderModel
import com.norrovex.tube.model.EpisodeBaseModel
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import unnamed.DebugLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DownloaderActivity : BaseActivity() {

    private val className = javaClass.simpleName

    private lateinit var binding: RecyclerToolbarBinding
    private var adapter: DownloadingAdapter? = null
    private lateinit var linkHelper: LinkHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_downloader)

        linkHelper = LinkHelper.createResolver()

        binding.avatar.setOnClickListener {
            finish()
        }
        adapter = DownloadingAdapter(this)
        // Reverse layout places adapter position 0 at the bottom of the screen, with later items
        // stacking upward; stackFromEnd keeps the content anchored to the bottom.
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        manager.stackFromEnd = true
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        adapter?.setListener(object : DownloadingAdapter.OnDownloadActionListener {
            override fun onRegenerateLink(item: DownloaderModel, pos: Int) {
                retryFailedDownload(item)
            }

            override fun onDelete(item: DownloaderModel, pos: Int) {
                deleteDownload(item)
            }
        })

        // This runs after the adapter exists, because the fetch callbacks and listener events both
        // write into it.
        loadFromDb()
    }

    /**
     * The database row, the fetch job and the list row are removed first, and the files on disk
     * are removed afterwards.
     */
    private fun deleteDownload(model: DownloaderModel) {
        App.appDatabase.downloaderDao.deleteById(model.videoId)
        App.instance.fetch?.cancel(model.downloadId)
        adapter?.removeItem(model)

        // The final file is joined with a "/" separator, for example path "/a" and fileName
        // "v.mp4" give "/a/v.mp4".
        val path = model.path + "/" + model.fileName
        val file = File(path)
        // The toast appears only when the file existed and delete reported success.
        if (file.exists() && file.isFile) {
            if (file.delete())
                AppHelper.instance.showToast("File Deleted")
        }

        // The temporary name is joined with no separator, so tempPath "/t/" and fileName "v.mp4"
        // give "/t/v.mp4".
        val tempFilePath = model.tempPath + model.fileName!!
        val tempFile = File(tempFilePath)
        if (tempFile.exists() && tempFile.isFile)
            tempFile.delete()
    }

    private fun retryFailedDownload(model: DownloaderModel) {
        // The link request below needs a non-null type, so a model without one is left untouched.
        if (model.videoType.isNullOrEmpty())
            return

        launch {
            // Only request a new link when the helper doesn't already hold one for this video, type and quality
            if (!(linkHelper.getLinkRequest()?.videoId2 == model.videoId &&
                        linkHelper.getLinkRequest()?.videoType == model.videoType &&
                        linkHelper.getLinkRequest()?.quality == model.quality)
            ) {
                // The episode is read on the background dispatcher, first from episodeDao and,
                // when that returns null, from episodeWallDao.
                val episodeBaseModel =
                    withContext(BaseActivity.companion.backgroundDispatcher) {
                        var data: EpisodeBaseModel? =
                            App.appDatabase.episodeDao.getEpisode(
                                model.videoId
                            )

                        if (data == null) {
                            data =
                                App.appDatabase.episodeWallDao.getById(
                                    model.videoId
                                )
                        }
                        return@withContext data
                    }

                // When neither table has the episode, a bare model carrying only the videoId is
                // used instead.
                val baseModel = if (episodeBaseModel != null) {
                    episodeBaseModel
                } else
                    EpisodeBaseModel().apply {
                        videoId = model.videoId
                    }

                linkHelper.startLinkExtract2(
                    LinkHelper.LinkRequest(
                        baseModel,
                        model.videoType!!, model.quality, true
                    )
                )
            }
            // getNextLink runs in both cases, whether a matching request was already held or one
            // was just started above.
            linkHelper.getNextLink(object : LinkHelper.LinkCallback {
                override fun onLinkReceived(data: LinkHelper.LinkInfo?) {
                    // A result is used only if it carries a link, matches this video's id and type
                    // (quality is not compared here), and the model already holds a fetch Download
                    // whose file becomes the new target.
                    if (data?.hasResultLink() == true
                        && data.linkRequest.videoId2 == model.videoId &&
                        data.linkRequest.videoType == model.videoType
                        && model.downloadItem != null
                    ) {
                        // The old database row and fetch record are removed before the new request
                        // is queued for the same file path.
                        App.appDatabase.downloaderDao.deleteById(model.videoId)
                        App.instance.fetch?.delete(model.downloadId)

                        val request = Request(data.resultLink!!, model.downloadItem!!.file)
                        request.priority = Priority.HIGH
                        request.networkType = NetworkType.ALL
                        // On success the old id is kept so the adapter can find the row, the model
                        // is stored again with the new id, and the fresh Download is attached
                        // before the row is replaced; on failure only a toast is shown.
                        App.instance.fetch?.enqueue(request, {
                            val oldId = model.downloadId
                            model.downloadId = it.id
                            App.appDatabase.downloaderDao.insert(model)
                            App.instance.fetch?.getDownload(it.id) {
                                model.downloadItem = it
                                adapter?.replaceItem(model, oldId)
                            }
                        }, {
                            AppHelper.instance.showToast("startDownload: error: $it")
                        })
                    }
                }
            })
        }
    }

    private fun loadFromDb() {
        App.instance.fetch?.addListener(downloadListener)
        // Each stored model is paired with the fetch Download that has the same id. For example,
        // with stored ids 5 and 9 and only download 5 in fetch, model 9 keeps a null downloadItem,
        // so the regenerate action never re-enqueues it.
        App.instance.fetch?.getDownloads {
            launch {
                val models =
                    withContext(BaseActivity.companion.backgroundDispatcher) {
                        return@withContext App.appDatabase.downloaderDao.allDownloaders
                    }
                for (downloadModel in it) {
                    for (i in 0 until models.size) {
                        if (models[i].downloadId == downloadModel.id) {
                            models[i].downloadItem = downloadModel
                        }
                    }
                }
                adapter?.setItems(models)
            }
        }
    }

    override
    fun onDestroy() {
        super.onDestroy()
        App.instance.fetch?.removeListener(downloadListener)
    }

    /**
     * Most state changes forward the Download to the adapter; onAdded, onDeleted, onWaitingNetwork
     * and onDownloadBlockUpdated do nothing.
     */
    private val downloadListener = object : FetchListener {
        override fun onCompleted(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onResumed(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onAdded(download: Download) {
        }

        override fun onStarted(
            download: Download,
            downloadBlocks: List<DownloadBlock>,
            totalBlocks: Int
        ) {
            adapter?.updateDownload(download)
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            DebugLogger.log("onError: $download, error: {${error.throwable?.message}}")
            adapter?.updateDownload(download)
        }

        override fun onPaused(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onDeleted(download: Download) {
        }

        override fun onProgress(
            download: Download,
            etaInMilliSeconds: Long,
            downloadedBytesPerSecond: Long,
        ) {
            // Integer division turns the ETA into whole seconds, so 12500 ms is logged as 12.
            DebugLogger.log("download: $download, est: ${etaInMilliSeconds / 1000}")
            adapter?.updateDownload(download)
        }

        override fun onWaitingNetwork(download: Download) {
        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
            adapter?.updateDownload(download)
        }

        override fun onDownloadBlockUpdated(
            download: Download,
            downloadBlock: DownloadBlock,
            totalBlocks: Int
        ) {
        }

        override fun onCancelled(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onRemoved(download: Download) {
            adapter?.updateDownload(download)
        }
    }

    /**
     * Callers start this screen with the Intent returned here; it carries no extras.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, DownloaderActivity::class.java)
        }
    }

}
