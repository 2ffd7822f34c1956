/*
 * Drives the home tab with AppDriver. A Latest thumbnail opens the anime's DetailActivity, its
 * episode row starts VideoPlayerActivity with the episode JSON, position 0 and playDub false, and
 * an Upcoming row opens its anime.
 */
package unnamed

import com.google.gson.Gson
import com.norrovex.tube.AppDriver
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.activities.VideoPlayerActivity
import com.norrovex.tube.model.EpisodeWallModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab, HomeActivity's first: Latest and Dub walls, Upcoming list. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * Each test has its own instance, so each test gets a fresh driver.
     */
    private val driver = AppDriver()

    /** The player a test opens keeps loading links and playing; it stops before the next test. */
    @After
    fun closeScreens() = driver.closeAll()

    @Test
    fun latestThumbnailOpensTheAnimeAndTheRowPlaysTheEpisode() {
        driver.launch(HomeActivity::class.java)

        // The tap on "image" lands on the Latest wall thumbnail that belongs to Skyward Relay.
        driver.tap("image")
        driver.settle(2000)
        assertEquals("Skyward Relay", (driver.activity as DetailActivity).binding.title.text.toString())

        // Back on the home tab, the same anime's episode row is tapped by its title.
        driver.back()
        driver.tap("Skyward Relay Season 2 Episode 6")
        val started = driver.activity.intent
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("Skyward Relay Season 2 Episode 6",
            Gson().fromJson(started.getStringExtra("episode"), EpisodeWallModel::class.java).title)
        // Using -1 and true as defaults makes a missing extra fail rather than match.
        assertEquals(0, started.getIntExtra("position", -1))
        assertFalse(started.getBooleanExtra("playDub", true))
    }

    @Test
    fun upcomingRowOpensTheAnime() {
        driver.launch(HomeActivity::class.java)

        driver.tap("Upcoming")
        // The row is found by its season and episode text; once DetailActivity has settled, it
        // shows Starfall Academy.
        driver.tap("S01 Episode 11")
        driver.settle(2000)

        assertEquals("Starfall Academy", (driver.activity as DetailActivity).binding.title.text.toString())
    }
}
