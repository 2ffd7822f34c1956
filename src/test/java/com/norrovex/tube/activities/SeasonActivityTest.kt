/*
 * Checks the season screen reached from an anime's detail page: its episode list, sort popup,
 * search, play button, banner and a season the backend does not know. openSeason sets the
 * signed-in user after home launches, so the detail and season screens open with that user in
 * place, then taps Seasons and Season 1. Rows are read straight from the RecyclerView. Position 0
 * is a header, so the first episode sits at position 1.
 */
package com.norrovex.tube.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
class SeasonActivityTest {

    private val driver = AppDriver()

    /** The player a test opens keeps its watch timer running; it stops before the next test. */
    @After
    fun closeScreens() = driver.closeAll()

    /** Home, then the anime's detail (videos on in the config), then its first season. */
    private fun openSeason(): SeasonActivity {
        driver.launch(HomeActivity::class.java)
        App.instance.myPrefs.user = UserModel().apply { userId = 1; authToken = "seed-token-mika"; userTimestamp = "2020-01-01 10:00:00" }
        driver.launch(DetailActivity::class.java, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1))
        driver.settle(3000)
        driver.tap("Seasons")
        driver.tap("Season 1")
        driver.settle(3000)
        return driver.activity as SeasonActivity
    }

    /**
     * Looks the list up on whatever activity is current, so it follows the screen after each tap.
     */
    private fun rows() = driver.activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Position 1 skips the header. The 13 items in the first test are that header plus 12
     * episodes.
     */
    private fun firstEpisodeTitle(): String =
        (rows().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.name)).text.toString()

    @Test
    fun listsTheSeasonEpisodesUnderAHeaderRow() {
        openSeason()

        assertEquals(13, rows().adapter!!.itemCount)
        assertEquals("12 Videos", driver.activity.findViewById<TextView>(R.id.secondary_text).text.toString())
        assertEquals("Skyward Relay Season 1 Episode 1", firstEpisodeTitle())
        // The 12 listed episodes are also cached in the database under season 11, matching the "12
        // Videos" text.
        assertEquals(12, App.appDatabase.episodeDao.getEpisodesBySeason(11).size)
    }

    @Test
    fun sortPopupReversesTheListAndSavesTheOrder() {
        openSeason()

        // The sort control is labelled with its current order. Tapping "Ascending" opens the
        // popup, and "Descending" picks the reverse order, which is saved to myPrefs.sort.
        driver.tap("Ascending")
        driver.tap("Descending")

        assertEquals("DESC", App.instance.myPrefs.sort)
        assertEquals("Skyward Relay Season 1 Episode 12", firstEpisodeTitle())
    }

    @Test
    fun searchFindsEpisodesWithinTheSeason() {
        openSeason()

        driver.tap("requestSearch")
        // Search results hold only the matching episodes and no header row.
        driver.type("searchText", "Episode 1")

        assertEquals(4, rows().adapter!!.itemCount)   // 1, 10, 11, 12; no header
    }

    @Test
    fun playButtonStartsTheFirstEpisodeInTheSortOrder() {
        openSeason()
        driver.tap("Ascending")
        driver.tap("Descending")

        driver.tap("fab")

        val episode = Gson().fromJson(driver.activity.intent.getStringExtra("episode"), EpisodeModel::class.java)
        // In descending order episode 12 comes first, so the player intent carries video id 1112.
        // In this data, episode 1 is 1101.
        assertEquals(1112, episode.videoId)
    }

    @Test
    fun bannerShowsForAnUnpaidUser() {
        openSeason()

        assertEquals(View.VISIBLE, driver.activity.findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun unknownSeasonClosesAndDropsItsCachedEpisodes() {
        driver.launch(HomeActivity::class.java)
        // Caches an episode under season 990, which the backend does not know, so the test can
        // check that opening that season deletes it.
        App.appDatabase.episodeDao.insert(EpisodeModel().apply { videoId = 99001; animeId = 1; seasonId = 990 })

        driver.launch(SeasonActivity::class.java, SeasonActivity.createIntent(RuntimeEnvironment.getApplication(), 990, 1))
        // The longer wait gives the season screen time to fail its load, close and hand back to
        // home.
        driver.settle(5000)

        assertTrue(driver.activity is HomeActivity)
        assertTrue(App.appDatabase.episodeDao.getEpisodesBySeason(990).isEmpty())
    }
}
