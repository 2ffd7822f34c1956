/*
 * Exercises the episode player from end to end: opening from a season row, playing a downloaded
 * file, downloading, uploading watch history, moving to the next episode at the end, choosing the
 * dub, logging in from the player, showing the offline notice, fullscreen with gestures, and a
 * forced update. openEpisode walks home, detail, season and row, and empties BackendServer's
 * request log just before the row tap, so requests() later returns only what the player sent.
 * openPlaying then waits while each poll advances the main looper by 10 ms, until the player
 * reports playing. closeAll after each test stops the player.
 */
package com.norrovex.tube.activities

import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * The episode player as a user reaches it: home, the anime's detail, a season, an episode row.
 * The stand-in's media (30 s each) have no decoder here, so the player runs on its own clock,
 * which moves only as the test lets time pass.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    private val driver = AppDriver()

    /** The player a test opens keeps loading links and playing; it stops before the next test. */
    @After
    fun closeScreens() = driver.closeAll()
    /**
     * The first episode's row label. It is also the title under the player and the tail of the
     * downloaded file's name.
     */
    private val episode1 = "Skyward Relay Season 1 Episode 1"

    /** Home with a signed-in user who has seen the player's new-link intro. */
    private fun home() {
        driver.launch(HomeActivity::class.java)
        App.instance.myPrefs.user = UserModel().apply { userId = 1; authToken = "seed-token-mika"; userTimestamp = "2020-01-01 10:00:00" }
        // The intro flag is set to seen before any player opens.
        App.instance.myPrefs.nextLinkFirstIntro = false
    }

    private fun openEpisode(row: String = episode1): VideoPlayerActivity {
        home()
        driver.launch(DetailActivity::class.java, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1))
        driver.settle(3000)
        driver.tap("Seasons")
        driver.tap("Season 1")
        driver.settle(3000)
        // Empties the log, so the assertions see only requests made from the row tap onward.
        BackendServer.takeApiRequests()
        driver.tap(row)
        driver.settle(3000)
        return driver.activity as VideoPlayerActivity
    }

    private fun player() = (driver.activity as VideoPlayerActivity).getPlayerHelper()!!

    /** Opens the episode and waits until it plays (the player's thread runs on the app's clock). */
    private fun openPlaying(): VideoPlayerActivity {
        val activity = openEpisode()
        // Each poll idles the main looper for 10 ms so the player's queued work runs. The wait
        // ends as soon as isPlaying is true, or after 10000.
        driver.settle(10000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); player().isPlaying }
        return activity
    }

    /** Taps a player control, the controls shown first as a tap on the video does. */
    private fun tapControl(id: String) {
        // Shows the controller first, so the control's view is on screen when it is tapped by id.
        driver.activity.findViewById<PlayerView>(R.id.player).showController()
        driver.tap(id)
    }

    /** The download of episode 1 where the player's file-name rule puts it, the stand-in's file. */
    private fun downloaded(): File {
        // The path is AnimeTubeEpisodes/<anime>/S<two-digit season>/<two-digit episode> -
        // <title>.mp4. For season 1, episode 1 that gives "S01/01 - Skyward Relay Season 1 Episode
        // 1.mp4".
        val file = File(Environment.getExternalStorageDirectory(), "AnimeTubeEpisodes/Skyward Relay/S01/01 - $episode1.mp4")
        file.parentFile!!.mkdirs()
        // The bytes are fetched from the video base URL with "/video/" changed to "/media/",
        // followed by video 1101's sub file, so the local copy is the same media the player would
        // stream.
        file.writeBytes(URL(System.getProperty("video.base.url")!!.replace("/video/", "/media/") + "v1101-sub.mp4").readBytes())
        return file
    }

    private fun requests() = BackendServer.takeApiRequests()

    @Test
    fun episodeRowOpensThePlayerLoadsTheEpisodeAndPlaysAFoundLink() {
        openEpisode()
        val screen = driver.screen()

        assertTrue(screen.contains("S01 Ep01 [id/episode]"))
        // the title under the player, not the controller's
        assertEquals(episode1, driver.activity.findViewById<View>(R.id.animeContent).findViewById<TextView>(R.id.title).text.toString())
        assertTrue(screen.contains("2 comments [id/commentCounter]"))
        // The detail request carries the row's video id, 1101, and the signed-in user's id, 1.
        assertTrue(requests().any { it.startsWith("POST /api/mobile/anime/get_video_detail video_id=1101&user_id=1") })
        assertTrue(player().getMediaUrl()!!.contains("/media/v1101-sub"))
    }

    @Test
    fun downloadedEpisodePlaysOfflineFromItsFolder() {
        val file = downloaded()
        openPlaying()

        // With the file in place, the player's media is its absolute path instead of a link, and
        // the download button turns into Delete with the delete icon.
        assertEquals(file.absolutePath, player().getMediaUrl())
        assertTrue(player().isPlaying)
        assertTrue(file.exists())
        assertTrue(driver.screen().contains("Delete [id/downloadText]"))
        assertEquals(R.drawable.ic_delete_white_24dp, shadowOf(driver.activity.findViewById<ImageView>(R.id.downloadIcon).drawable).createdFromResId)
    }

    @Test
    fun downloadStoresTheEpisodeRowUnderItsFolderName() {
        openEpisode()
        driver.tap("Download")
        // The downloader row is written in the background. The wait ends once id 1101 has one.
        driver.settle(5000) { App.appDatabase.downloaderDao.getDownloader(1101) != null }

        val row = App.appDatabase.downloaderDao.getDownloader(1101)!!
        // The file name begins with the two-digit episode number, "01 - ", the same rule
        // downloaded() follows.
        assertTrue(row.fileName, row.fileName!!.startsWith("01 - "))
        assertTrue(row.url!!.contains("/media/v1101-sub"))
    }

    @Test
    fun watchedSecondsAreStoredAndSentWhenThePlayerCloses() {
        openPlaying()
        assertTrue(player().getMediaUrl()!!.startsWith("http"))
        // A real sleep lets the playback position advance, so there are watched seconds to store.
        Thread.sleep(2500)
        driver.back()
        // Closing the player must store the watched time in playlistDao and send it. The wait ends
        // once no row is left unsent.
        driver.settle(3000) { App.appDatabase.playlistDao.getUnsent().isEmpty() }

        // single fails if the history was sent twice or not at all.
        val sent = requests().single { it.startsWith("POST /api/mobile/history/add_watch_history") }
        assertTrue(sent, sent.contains("user_id=1") && sent.contains("1101"))
        assertTrue(App.appDatabase.playlistDao.getUnsent().isEmpty())
    }

    @Test
    fun theEndPlaysTheNextEpisodeAndARowPlaysItsEpisode() {
        openPlaying()
        // 32 seconds runs past the end of episode 1, so auto-next moves on to episode 2, video
        // 1102.
        driver.waitSeconds(32)

        assertTrue(driver.screen().contains("S01 Ep02 [id/episode]"))
        assertTrue(player().getMediaUrl()!!.contains("/media/v1102-sub"))

        // Tapping another row in the player's list switches to that episode in place, giving video
        // 1105 for episode 5.
        driver.tap("Skyward Relay Season 1 Episode 5")
        assertTrue(driver.screen().contains("S01 Ep05 [id/episode]"))
        assertTrue(player().getMediaUrl()!!.contains("/media/v1105-sub"))
    }

    @Test
    fun dubChosenInTheLanguageDialogPlaysTheDub() {
        openEpisode()
        driver.tap("languageButton")
        // Choosing "Dubbed" saves myPrefs.dub, relabels the button "Dub" and switches the media to
        // the dub file.
        driver.tap("Dubbed")

        assertTrue(App.instance.myPrefs.dub)
        assertTrue(driver.screen().contains("Dub [id/languageButton]"))
        assertTrue(player().getMediaUrl()!!.contains("/media/v1101-dub"))
    }

    @Test
    fun loginFromThePlayerKeepsAutoNext() {
        driver.launch(HomeActivity::class.java)
        App.instance.myPrefs.nextLinkFirstIntro = false
        // No user is set in this test, so the player opens signed out and login is reached through
        // subtitleButton and then "login".
        VideoPlayerActivity.startWithVideoId(driver.activity, 1101)
        driver.settle(3000)
        driver.tap("subtitleButton")
        driver.tap("login")
        // the Google account is a seeded watcher: no new user joins the leaderboard
        driver.tap("Sign in with Google")
        driver.settle(10000) { driver.activity is VideoPlayerActivity && App.instance.myPrefs.user != null }

        // "[x]" shows the auto-next switch as checked after the login round trip.
        assertTrue(driver.screen().contains("[x]  [id/switchButton]"))
        assertTrue(App.instance.myPrefs.auto)
    }

    @Test
    fun withoutConnectionTheScreenSaysSo() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        home()
        // Clears the active network after home is open and before the player starts.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        VideoPlayerActivity.startWithVideoId(driver.activity, 1101)
        driver.settle(3000)

        val screen = driver.screen()
        assertTrue(screen, screen.contains("No internet connection"))
    }

    @Test
    fun fullscreenSeekAndVolumeGesture() {
        val activity = openPlaying()
        tapControl("exo_fullscreen")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertEquals(episode1, activity.findViewById<PlayerView>(R.id.player).findViewById<TextView>(R.id.title).text.toString())
        tapControl("exo_fullscreen")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        tapControl("exo_fullscreen")
        driver.back()     // back leaves fullscreen first
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertTrue(driver.activity === activity)

        tapControl("btn_next")
        // After btn_next, the position must fall between 10 and 12 seconds.
        assertTrue(player().playerInstance!!.currentPosition in 10_000L..12_000L)

        val overlay = activity.findViewById<View>(R.id.centerFrame)
        val now = SystemClock.uptimeMillis()
        // A 30 px downward drag on the center overlay must leave the player's volume at 0.9.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100f, 130f, 0))
        assertEquals(0.9f, player().volume, 0.001f)
    }

    @Test
    fun forcedUpdateOpensTheUpdateScreen() {
        driver.launch(HomeActivity::class.java)
        // Sets both update checks and updateVersion 27 on the shared config before the player
        // opens. The test expects the player to hand over to AppUpdateActivity.
        App.appConfig!!.apply { checkForManualUpdate = true; isCheckUpdate = true; updateVersion = 27 }
        VideoPlayerActivity.startWithVideoId(driver.activity, 1101)
        driver.settle(3000) { driver.activity is AppUpdateActivity }

        assertTrue(driver.activity is AppUpdateActivity)
    }
}
