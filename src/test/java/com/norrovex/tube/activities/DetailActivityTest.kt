/*
 * Exercises the anime detail screen against the catalogue that HomeActivity loads into Room. The
 * tests cover the tabs and counts, the favourite toggle with its push topic, the login prompt, the
 * reduced layout when videos are off, dropping an anime the backend does not know, and a refused
 * episode page. openDetail is the shared path: it launches home, runs the optional hook,
 * optionally stores a user, then opens DetailActivity and lets it settle.
 */
package com.norrovex.tube.activities

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.model.AnimeModel
import com.norrovex.tube.model.EpisodeModel
import com.norrovex.tube.model.SeasonModel
import com.norrovex.tube.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.EpisodeListFragment

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    private val driver = AppDriver()

    /** Home loads the catalogue into Room and the config (videos on: allowAnimeAppDefault). */
    private fun openDetail(animeId: Int, loggedIn: Boolean = true, cached: () -> Unit = {}): Activity {
        // Home must run first so that App.appConfig and the Room tables exist before the hook
        // changes them and before the detail screen reads them.
        driver.launch(HomeActivity::class.java)
        cached()
        // With a stored user the favourite button acts at once; without one it asks the user to
        // log in.
        if (loggedIn) App.instance.myPrefs.user = UserModel().apply {
            userId = 1; authToken = "seed-token-mika"; userTimestamp = "2020-01-01 10:00:00"
        }
        driver.launch(DetailActivity::class.java, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), animeId))
        driver.settle(3000)
        return driver.activity
    }

    /**
     * Reads each page title from the view pager's adapter, in page order.
     */
    private fun tabs(detail: DetailActivity): List<String> =
        detail.binding.viewPager.adapter!!.let { a -> (0 until a.count).map { a.getPageTitle(it).toString() } }

    @Test
    fun showsTheAnimeWithItsSeasonsAndMovies() {
        val detail = openDetail(1) as DetailActivity

        assertEquals("Skyward Relay", detail.binding.title.text.toString())
        assertTrue(tabs(detail).containsAll(listOf("Overview", "Videos", "Seasons", "Movies")))
        assertEquals(10, detail.getEpisodes()!!.size)
        // Seasons are read by type: this anime has two seasons of type 1 and one of type 2.
        assertEquals(2, App.appDatabase.seasonDao.getSeasons(1, 1).size)
        assertEquals(1, App.appDatabase.seasonDao.getSeasons(1, 2).size)
    }

    @Test
    fun favouriteButtonSubscribesAndUnsubscribes() {
        openDetail(2)

        driver.tap("Add to my list")
        assertTrue("anime2" in FirebaseMessaging.getInstance().subscribedTopics)
        // The cached anime row's userId marks the favourite: it is 1 after adding, matching the
        // stored user, and 0 after removing.
        assertEquals(1, App.appDatabase.animeDao.getById(2).userId)

        driver.tap("Remove from my list")
        assertFalse("anime2" in FirebaseMessaging.getInstance().subscribedTopics)
        assertEquals(0, App.appDatabase.animeDao.getById(2).userId)
    }

    @Test
    fun loggedOutUserIsAskedToLogIn() {
        openDetail(2, loggedIn = false)

        driver.tap("Add to my list")
        driver.tap("login")

        assertTrue(driver.activity is LoginActivity)
    }

    @Test
    fun withVideosOffOnlyTheOverviewAndTheYoutubeButtonShow() {
        try {
            // The hook runs after home has loaded the config, so the change is not overwritten.
            // The finally block restores it because App.appConfig outlives the test.
            val detail = openDetail(3, loggedIn = false) { App.appConfig!!.allowAnimeAppDefault = false } as DetailActivity

            assertEquals(listOf("Overview"), tabs(detail))
            assertEquals(View.GONE, detail.binding.tabLayout.visibility)
            driver.tap("Videos")     // the one-time tutorial over the button
            driver.tap("floatingPlayButton")

            assertEquals("Clockwork Orchard", driver.activity.intent.getStringExtra("anime_title"))
            // A false videoFirstRun shows that the tutorial was recorded as seen.
            assertFalse(App.instance.myPrefs.videoFirstRun)
        } finally {
            App.appConfig!!.allowAnimeAppDefault = true
        }
    }

    @Test
    fun animeUnknownToTheBackendIsDroppedFromTheCache() {
        // Anime 99 exists only in Room, with one season and one episode. The backend's answer for
        // it makes the detail screen delete all three rows and return to home.
        val screen = openDetail(99) {
            App.appDatabase.animeDao.insert(AnimeModel().apply { animeId = 99; title = "Gone" })
            App.appDatabase.seasonDao.insertAll(listOf(SeasonModel().apply { seasonId = 990; animeId = 99; type = 1 }))
            App.appDatabase.episodeDao.insert(EpisodeModel().apply { videoId = 9901; animeId = 99; seasonId = 990 })
        }
        val db = App.appDatabase

        assertTrue(screen is HomeActivity)
        assertNull(db.animeDao.getById(99))
        assertTrue(db.seasonDao.getSeasons(99, 1).isEmpty())
        assertTrue(db.episodeDao.getEpisodesByAnime(99).isEmpty())
    }

    @Test
    fun anEpisodePageTheBackendRefusesTakesTheLoadingRowAway() {
        val detail = openDetail(1) as AppCompatActivity
        val episodes = detail.supportFragmentManager.fragments.filterIsInstance<EpisodeListFragment>().single()
        // the backend no longer holds the anime when the next page is asked for
        EpisodeListFragment::class.java.getDeclaredField("animeId").apply { isAccessible = true }.setInt(episodes, 99)
        val list = episodes.requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // Scrolling to the tenth row asks for the next page for anime 99. The backend refuses, and
        // the count stays at ten, so the loading row was removed.
        list.scrollToPosition(9)
        driver.settle()

        assertEquals(10, list.adapter!!.itemCount)
    }
}
