/*
 * Tests the Trending tab. With no cache it lists ten backend videos, stores them in prefs, and a
 * tap on a title opens YoutubeVideoPlayerActivity, which loads that video. Prefs data younger than
 * an hour is served as it stands; older data gives way to the backend's list.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.google.android.youtube.player.YouTubePlayerStandIn
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.activities.YoutubeVideoPlayerActivity
import com.norrovex.tube.model.youtube.YoutubeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trending tab of HomeActivity: backend list, the hour-long cache, a tap opening the player. */
@RunWith(RobolectricTestRunner::class)
class YoutubeHomeFragmentTest {

    /**
     * Each call taps Trending again, so the tab is rebuilt and reads the cache or the backend
     * anew.
     */
    private fun trendingIds(driver: AppDriver): List<String> {
        driver.tap("Trending")
        val fragment = (driver.activity as HomeActivity).supportFragmentManager.findFragmentById(R.id.frame)!!
        @Suppress("UNCHECKED_CAST")
        val adapter = fragment.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as BindingBaseMultiAdapter<YoutubeItem>
        // Returns each item's videoId in adapter order; the !! makes the test fail if any part of
        // an item is missing.
        return (0 until adapter.itemCount).map { adapter.getItem(it)!!.id!!.videoId!! }
    }

    @Test
    fun trendingTabListsVideosAndATapPlaysOne() {
        val driver = AppDriver()
        driver.launch(HomeActivity::class.java)
        val ids = trendingIds(driver)

        assertEquals(10, ids.size)
        assertTrue(ids.all { it.startsWith("tv-") })
        // A list fetched from the backend is stored in prefs, which is the cache the other test
        // relies on.
        assertTrue(App.instance.myPrefs.youtubeData!!.contains(ids[0]))
        // The tap lands on ids[0]'s title, and the player's last loaded id confirms it.
        driver.tap("titleView")
        assertTrue(driver.activity is YoutubeVideoPlayerActivity)
        assertEquals(ids[0], YouTubePlayerStandIn.loadedVideoIds().last())
    }

    @Test
    fun cacheServesForAnHourThenTheBackendAnswers() {
        val cached = (0 until 10).map { "cached-$it" }
        // Writes ten items as a JSON array in the form the tab reads back.
        App.instance.myPrefs.youtubeData = cached.joinToString(",", "[", "]") {
            """{"id":{"videoId":"$it"},"snippet":{"title":"$it","publishedAt":"2020-01-01T00:00:00.000Z"}}"""
        }
        val driver = AppDriver()
        // Fifty-nine minutes old, which is inside the hour, so the cached ids are shown.
        App.instance.myPrefs.youtubeUpdateTimer = System.currentTimeMillis() - 59 * 60 * 1000
        driver.launch(HomeActivity::class.java)
        assertEquals(cached.toSet(), trendingIds(driver).toSet())

        // Sixty-one minutes old, which is past the hour, so the backend's tv- ids replace the
        // cache.
        App.instance.myPrefs.youtubeUpdateTimer = System.currentTimeMillis() - 61 * 60 * 1000
        assertTrue(trendingIds(driver).all { it.startsWith("tv-") })
    }
}
