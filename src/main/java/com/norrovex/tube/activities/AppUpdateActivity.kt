/*
 * Shows an update screen built from an AppUpdateModel passed as JSON, downloads the update APK to
 * one fixed external-storage path through the Fetch library, and hands it to the system package
 * installer. onCreate parses the model, asks for storage permission, deletes any leftover APK and
 * routes the button to handleUpdateClick. That click installs a usable APK, starts a download
 * after permission, or opens webUrl in a browser when download is off. startDownload and its
 * listener share the retries counter and the fetchListener field. Each failed or undersized
 * download bumps retries and calls startDownload again on another mirror, and after five retries
 * the code either installs the file it has or falls back to the browser.
 */
package com.norrovex.tube.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.widget.ContentLoadingProgressBar

import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.model.AppUpdateModel
import com.google.gson.Gson
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func

import java.io.File

import unnamed.PermissionCallback
import unnamed.PermissionManager
import unnamed.PermissionResult

class AppUpdateActivity : BaseActivity() {
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var statusText: TextView
    private lateinit var actionButton: Button
    /**
     * Set from App.instance.fetch in startDownload, so it stays null until the first download and
     * is shared beyond this activity.
     */
    private var fetch: Fetch? = null
    /**
     * Holds the single listener registered on fetch, so onDestroy and later retries can remove it.
     */
    private var fetchListener: FetchListener? = null

    /**
     * Counts failed or undersized downloads and is never reset. It picks the mirror in
     * startDownload, stops retrying at 5, and lets handleUpdateClick install an existing file once
     * it reaches 5.
     */
    private var retries = 0
    private lateinit var appUpdateModel: AppUpdateModel

    /**
     * Recomputed on each read. Download, validation, deletion and install all use this one path,
     * so they always refer to the same file.
     */
    private val APK_PATH get() = Environment.getExternalStorageDirectory()
        .toString() + "/NorroVex/apk/NorroVexUpdate.apk"

    companion object {
        /**
         * The model travels as a JSON string under "app_update_model", the key onCreate reads
         * back.
         */
        fun start(context: Context, model: AppUpdateModel) {
            val intent = Intent(context, AppUpdateActivity::class.java)
            intent.putExtra("app_update_model", Gson().toJson(model))
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_update)

        val modelJson = intent.getStringExtra("app_update_model")
        Log.d("AppUpdateActivity", "onCreate modelJson: $modelJson")

        if (modelJson == null || modelJson.isEmpty()) {
            Toast.makeText(this, "Error checking for update!", Toast.LENGTH_LONG).show()
            return
        }
        appUpdateModel = Gson().fromJson(modelJson, AppUpdateModel::class.java)

        // When permission is granted, the APK left from an earlier run is deleted, so isApkValid
        // cannot pass on a stale file before a new download.
        PermissionManager.from(this)
            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : PermissionCallback {
                override fun onPermissionResult(result: PermissionResult) {
                    if (result.isGranted) {
                        val apkFile = File(APK_PATH)
                        if (apkFile.exists()) apkFile.delete()
                    } else {
                        Toast.makeText(
                            this@AppUpdateActivity,
                            R.string.storage_permission,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })

        progressBar = findViewById(R.id.progress_bar)
        statusText = findViewById(R.id.update_msg)
        val descriptionText = findViewById<TextView>(R.id.update_txt)
        actionButton = findViewById(R.id.update_btn)

        // The download listener later calls performClick on this button, so a finished download
        // goes through the same decision path as a user tap.
        actionButton.setOnClickListener { handleUpdateClick() }
        descriptionText.text = appUpdateModel.text

        initViews()
        findViewById<ImageView>(R.id.back_button).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Fetch instance belongs to App and outlives this screen, so the listener is detached
        // here to stop callbacks into a destroyed activity.
        if (fetch != null && fetchListener != null) fetch!!.removeListener(fetchListener!!)
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * For example, with download on, retries at 5 and a file that exists but is undersized, the
     * second branch installs it anyway. With retries at 0 and no file, a new download starts once
     * permission is granted.
     */
    private fun handleUpdateClick() {
        if (appUpdateModel.download) {
            if (isApkValid()) {
                installApk(APK_PATH)
            } else if (File(APK_PATH).exists() && retries >= 5) {
                installApk(APK_PATH)
            } else {
                PermissionManager.from(this)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(object : PermissionCallback {
                        override fun onPermissionResult(result: PermissionResult) {
                            if (result.isGranted) {
                                startDownload()
                            } else {
                                Toast.makeText(
                                    this@AppUpdateActivity,
                                    R.string.storage_permission,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
            }
        } else {
            fallbackToWeb()
        }
    }

    private fun fallbackToWeb() {
        // Opens webUrl with ACTION_VIEW, letting whatever handler the system picks, usually a
        // browser, take over.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(appUpdateModel.webUrl)
        )
        startActivity(intent)
    }

    private fun installApk(apkPath: String) {
        try {
            val file = File(apkPath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val path = FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".utils.GenericFileProvider",
                    file
                )
                val intent = Intent(Intent.ACTION_VIEW, path)
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                intent.setDataAndType(path, "application/vnd.android.package-archive")
                // Assigning flags replaces any earlier ones. The installer starts in a new task
                // that clears the existing one.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            } else {
                val path = Uri.fromFile(file)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(path, "application/vnd.android.package-archive")
                startActivity(intent)
            }
        } catch (e: Exception) {
            fallbackToWeb()
            Toast.makeText(this, R.string.install_apk_error, Toast.LENGTH_LONG).show()
        }
    }

    private fun startDownload() {
        // The button stays disabled until onCompleted or the final onError re-enables it, which
        // blocks a second parallel download.
        actionButton.isEnabled = false
        deleteOldApk()

        val downloadDirPath =
            Environment.getExternalStorageDirectory().toString() + "/NorroVex/apk"
        val downloadDir = File(downloadDirPath)
        if (!downloadDir.exists()) downloadDir.mkdirs()

        // Mirrors are tried in turn as retries accumulate
        val downloadLink = when {
            // With retries at 0 or 1 the dropbox URL is used, at 2 or 3 the google URL, and at 4
            // or 5 the plain url.
            retries < 2 -> appUpdateModel.dropboxUrl
            retries < 4 -> appUpdateModel.googleUrl
            else -> appUpdateModel.url
        }
        Log.d("AppUpdateActivity", "startDownload: retries: $retries, downloadLink: $downloadLink")

        fetch = App.instance.fetch
        // The !! throws if the chosen mirror URL is null. The target file is APK_PATH, which
        // deleteOldApk has just cleared.
        val request: Request = Request(downloadLink!!, APK_PATH)
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        actionButton.text = "Downloading...."

        // One listener at a time: a retry replaces the one the failed try added.
        fetchListener?.let { fetch!!.removeListener(it) }
        fetchListener = object : FetchListener {
            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {}
            override fun onWaitingNetwork(download: Download) {}
            override fun onStarted(
                download: Download,
                downloadBlocks: List<DownloadBlock>,
                totalBlocks: Int
            ) {
            }

            override fun onProgress(
                download: Download,
                etaInMilliSeconds: Long,
                downloadedBytesPerSecond: Long
            ) {
                Log.i("AppUpdateActivity", "onProgress: " + download.progress)
                // The Fetch instance is shared, so only events whose id matches this request
                // update the bar and the percent text.
                if (request.id == download.id) {
                    progressBar.progress = download.progress
                    statusText.text = String.format("%s%%", download.progress.toString())
                }
            }

            override fun onDownloadBlockUpdated(
                download: Download,
                downloadBlock: DownloadBlock,
                totalBlocks: Int
            ) {
            }

            override fun onCompleted(download: Download) {
                if (request.id != download.id) return
                // Removes the finished entry from Fetch's records before the file is checked.
                fetch!!.remove(download.id)
                if (isApkValid()) {
                    Log.e("AppUpdateActivity", "onCompleted: ")
                    progressBar.progress = 100
                    statusText.text = "100%"
                    actionButton.isEnabled = true
                    actionButton.setText(R.string.install)
                    // Routes through handleUpdateClick, where isApkValid now passes, so installApk
                    // runs without a second tap.
                    actionButton.performClick()
                } else {
                    // Up to five retries follow the first try, so there are at most six attempts.
                    // Each retry registers a fresh listener and request through startDownload.
                    if (retries < 5) {
                        Toast.makeText(
                            this@AppUpdateActivity,
                            "Error downloading retrying",
                            Toast.LENGTH_SHORT
                        ).show()
                        retries++
                        startDownload()
                        return
                    }
                    Toast.makeText(
                        this@AppUpdateActivity,
                        "Download complete but not correct. Please try again later if have issue installing!",
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e("AppUpdateActivity", "onCompleted: ")
                    progressBar.progress = 100
                    statusText.text = "100%"
                    actionButton.isEnabled = true
                    actionButton.setText(R.string.install)
                    // With retries at 5 and the file present, handleUpdateClick takes its second
                    // branch and installs the undersized file anyway.
                    actionButton.performClick()
                }
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                if (request.id != download.id) return
                // Failures count against the same budget of five retries as undersized
                // completions, and also move the next attempt to the next mirror.
                if (retries < 5) {
                    Toast.makeText(
                        this@AppUpdateActivity,
                        "Error downloading retrying",
                        Toast.LENGTH_SHORT
                    ).show()
                    retries++
                    startDownload()
                    return
                }
                Log.d(
                    "AppUpdateActivity",
                    "onDownloadFailed() called with: e = [$throwable]"
                )
                // Once retries are used up, the browser opens right away, and the button is
                // relabeled so a later tap can reach the web page too.
                fallbackToWeb()
                Toast.makeText(this@AppUpdateActivity, R.string.install_apk_error, Toast.LENGTH_LONG)
                    .show()
                statusText.setText(R.string.downloaded_failed)
                actionButton.setText(R.string.open_in_browser)
                actionButton.isEnabled = true
            }

            override fun onAdded(download: Download) {}
            override fun onResumed(download: Download) {}
            override fun onPaused(download: Download) {}
            override fun onCancelled(download: Download) {}
            override fun onRemoved(download: Download) {}
            override fun onDeleted(download: Download) {}
        }
        // The listener is added before enqueue so that no early event for this request is missed.
        fetch!!.addListener(fetchListener!!)
        fetch?.enqueue(
            request,
            Func<Request> { Log.i("AppUpdateActivity", "startDownload: ") },
            Func<Error> { Log.i("AppUpdateActivity", "startDownload: error") })
    }

    private fun deleteOldApk() {
        val apkFile = File(APK_PATH)
        if (apkFile.exists()) {
            apkFile.delete()
        }
    }

    /**
     * With size checking turned off in the app config, any existing file counts as valid.
     * Otherwise the length is divided by 1000 with integer division and must be at least appSize.
     * For example, 12,345,678 bytes gives 12345, which passes for an appSize of 12000 and fails
     * for 13000. A missing file is always invalid.
     */
    private fun isApkValid(): Boolean {
        val apkFile = File(APK_PATH)
        if (!App.appConfigOrDefault.verifyUpdateApkSize) return apkFile.exists()
        if (apkFile.exists()) {
            val size = apkFile.length() / 1000
            return size >= appUpdateModel.appSize
        }
        return false
    }

    private fun initViews() {}
}
