/*
 * Opens a movie in two ways, from home's Movies tab and from the Movies tab of an anime's detail
 * screen. Each test checks the movie screen's titles and the video it plays. playedVideoId reads
 * the episode JSON the player was started with, and closeAll stops the player after each test.
 */
package com.norrovex.tube.activities

import android.widget.TextView
import com.google.gson.Gson
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MovieDetailActivityTest {

    private val driver = AppDriver()

    /** The player a test opens keeps its watch timer running; it stops before the next test. */
    @After
    fun closeScreens() = driver.closeAll()

    /**
     * Reads a TextView of whichever activity is on top now.
     */
    private fun text(id: Int) = driver.activity.findViewById<TextView>(id).text.toString()

    private fun playedVideoId(): Int =
        Gson().fromJson(driver.activity.intent.getStringExtra("episode"), EpisodeModel::class.java).videoId

    @Test
    fun recentMoviesTabOpensAMovieAndPlaysIt() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Movies")

        driver.tap("Skyward Relay: Final Lap")
        assertTrue(driver.activity is MovieDetailActivity)
        assertEquals("Skyward Relay", text(R.id.actionBarName))
        assertEquals("Skyward Relay: Final Lap", text(R.id.title))

        driver.tap("fab")
        assertEquals(1501, playedVideoId())
    }

    @Test
    fun moviesTabOfTheDetailOpensTheMovieFromTheCache() {
        driver.launch(HomeActivity::class.java)
        // Stores the same user and settles the same way as DetailActivityTest's openDetail, so the
        // detail screen loads with its Movies tab.
        App.instance.myPrefs.user = UserModel().apply { userId = 1; authToken = "seed-token-mika"; userTimestamp = "2020-01-01 10:00:00" }
        driver.launch(DetailActivity::class.java, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), 3))
        driver.settle(3000)

        driver.tap("Movies")
        driver.tap("Clockwork Orchard: Winter Gears")
        driver.settle(2000)
        assertEquals("Clockwork Orchard", text(R.id.actionBarName))

        // Here the movie is played from its image rather than from the fab used in the first test.
        driver.tap("image")
        assertEquals(3501, playedVideoId())
    }
}
