package com.norrovex.tube.activities

import android.os.Environment
import android.view.View
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.model.DownloaderModel
import com.tonyodev.fetch2.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Downloads, opened from the home screen's toolbar: a finished episode plays, a long press deletes it, a failed one is fetched again. */
@RunWith(RobolectricTestRunner::class)
class DownloaderActivityTest {

    private val driver = AppDriver()

    /** The player a test opens keeps loading links and playing; it stops before the next test. */
    @After
    fun closeScreens() = driver.closeAll()
    private val dir = File(Environment.getExternalStorageDirectory(), "AnimeTubeEpisodes/Skyward Relay/S01").path
    private val media = System.getProperty("video.base.url")!!.replace("/video/", "/media/")
    private val model = DownloaderModel(1101, "sub", media + "v1101-sub-480.mp4", dir, "Skyward Relay", "01", "01 - Lift Off.mp4", 480)
    private val file = File(dir, model.fileName!!)

    /** The episode is fetched and its row stored as the player's download button does; the list is opened. */
    private fun download(url: String, status: String) {
        App.instance.fetch!!.enqueue(Request(url, file.path), {
            model.downloadId = it.id
            App.appDatabase.downloaderDao.insert(model)
        }, {})
        driver.settle(10000) { App.appDatabase.downloaderDao.getDownloader(1101) != null && (status != "Play" || file.length() == 64 * 1024L) }
        driver.launch(HomeActivity::class.java)
        driver.tap("Downloads")
        driver.settle(3000) { driver.screen().contains("$status [id/title]") }
        assertTrue(driver.screen().contains("Skyward Relay 01"))
    }

    @Test
    fun finishedEpisodePlays() {
        download(model.url!!, "Play")
        driver.tap("actionIcon")

        assertTrue(driver.activity is VideoPlayerActivity)
        val intent = driver.activity.intent
        assertTrue(intent.getIntExtra("video_id", 0) == 1101 || intent.getStringExtra("episode")!!.contains("1101"))
    }

    @Test
    fun longPressDeletesRowAndFile() {
        download(model.url!!, "Play")
        driver.activity.findViewById<View>(R.id.main).performLongClick()
        driver.tap("Yes")

        assertTrue(driver.screen().contains("list [id/recyclerView]: 0 rows"))
        assertFalse(file.exists())
        assertNull(App.appDatabase.downloaderDao.getDownloader(1101))
    }

    @Test
    fun failedDownloadGetsANewLinkAndFinishes() {
        download(media + "gone.mp4", "Error")
        val failedId = model.downloadId
        driver.tap("actionIcon")
        driver.settle(20000) { driver.screen().contains("Play [id/title]") }

        assertEquals(64 * 1024L, file.length())
        assertNotEquals(failedId, App.appDatabase.downloaderDao.getDownloader(1101)!!.downloadId)
    }
}
