package com.norrovex.tube.activities

import android.os.Environment
import android.os.Looper
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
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
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration

/** Downloads, opened from the home screen's toolbar: a finished episode plays offline, a long press deletes it, a failed one is fetched again. */
@RunWith(RobolectricTestRunner::class)
class DownloaderActivityTest {

    private val driver = AppDriver()

    /** The player a test opens keeps loading links and playing; it stops before the next test. */
    @After
    fun closeScreens() = driver.closeAll()
    private val dir = File(Environment.getExternalStorageDirectory(), "AnimeTubeEpisodes/Skyward Relay/S01").path
    private val media = System.getProperty("video.base.url")!!.replace("/video/", "/media/")
    private val model = DownloaderModel(1101, "sub", media + "v1101-sub-480.mp4", dir, "Skyward Relay", "01", "01 - Skyward Relay Season 1 Episode 1.mp4", 480)
    private val file = File(dir, model.fileName!!)
    /** The size of the stand-in's episode files. */
    private val served = URL(model.url).readBytes().size.toLong()
    /** The https file of the episode's trollvid link, from its mp4.sh page as LinkHelper reads it. */
    private val trollvid = URL(System.getProperty("host.mp4sh.url") + "/embed/v1101-sub-ap").readText().substringAfter("src=\"").substringBefore("\"")

    /** The episode is fetched and its row stored as the player's download button does; the list is opened. */
    private fun download(url: String, status: String) {
        App.instance.fetch!!.enqueue(Request(url, file.path), {
            model.downloadId = it.id
            App.appDatabase.downloaderDao.insert(model)
        }, {})
        driver.settle(10000) { App.appDatabase.downloaderDao.getDownloader(1101) != null && (status != "Play" || file.length() == served) }
        driver.launch(HomeActivity::class.java)
        driver.tap("Downloads")
        driver.settle(3000) { driver.screen().contains("$status [id/downloadingStatus]") }
        assertTrue(driver.screen().contains("$status [id/downloadingStatus]"))
        assertTrue(driver.screen().contains("Skyward Relay 01"))
    }

    @Test
    fun episodeFromAnHttpsLinkPlaysOfflineAndKeepsItsFile() {
        download(trollvid, "Play")
        driver.tap("actionIcon")
        val player = driver.activity as VideoPlayerActivity
        driver.settle(10000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); player.getPlayerHelper()?.isPlaying == true }

        assertEquals(file.path, player.getPlayerHelper()!!.getMediaUrl())
        assertTrue(player.getPlayerHelper()!!.isPlaying)
        assertEquals(served, file.length())
    }

    @Test
    fun longPressDeletesRowAndFile() {
        download(model.url!!, "Play")
        driver.longPress("Skyward Relay 01")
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
        driver.settle(20000) { driver.screen().contains("Play [id/downloadingStatus]") }

        assertEquals(served, file.length())
        assertNotEquals(failedId, App.appDatabase.downloaderDao.getDownloader(1101)!!.downloadId)
    }
}
