/*
 * Exercises the catalogue tab against the backend's five anime: toolbar search, genre filter, sort
 * buttons with the dub button that only release mode shows, the list layout kept in prefs, the
 * two-hour refresh of the cached anime table, pull-to-refresh, and opening a row. Tapping
 * "Catalogue" again builds a new fragment, so the getters re-query the fragment each time they are
 * read.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.provider.AppContentProvider
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.model.AnimeModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalogue tab as HomeActivity shows it, against the backend stand-in's five anime. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    private val driver = AppDriver()

    /** The config is read again from the stand-in's data, whatever another test left in it. */
    @Before
    fun defaultConfig() {
        // Clearing the cached config makes the provider read it again from the backend's data
        // before each test.
        AppContentProvider.config = null
    }

    /**
     * A getter rather than a stored value, because every tap on Catalogue replaces the fragment.
     */
    private val catalogue: SearchFragment
        get() = (driver.activity as HomeActivity).supportFragmentManager.findFragmentById(R.id.frame) as SearchFragment

    private val list: RecyclerView
        get() = catalogue.requireView().findViewById(R.id.recyclerView)

    @Suppress("UNCHECKED_CAST")
    private fun titles(): List<String?> = (list.adapter as AnimeListAdapter<AnimeModel>).currentList!!.map { it?.title }

    /**
     * Opens the fab menu, taps the named button, and returns the titles as they stand afterwards.
     */
    private fun filter(fab: String): List<String?> {
        driver.tap("menu")
        driver.tap(fab)
        return titles()
    }

    /** Replaces the anime table with one row fetched [ageMillis] ago, then opens a new catalogue. */
    private fun cachedRow(ageMillis: Long) {
        // Leaves a single known row in the table. animeLastFetched is set so the row's age is
        // exactly ageMillis, and the new catalogue decides from that age whether to fetch again.
        App.appDatabase.animeDao.deleteAll()
        App.appDatabase.animeDao.insert(AnimeModel().apply { animeId = 99; title = "Cached" })
        App.instance.myPrefs.animeLastFetched = System.currentTimeMillis() - ageMillis
        driver.tap("Catalogue")
    }

    @Test
    fun typingInTheToolbarSearches() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Catalogue")
        // With nothing cached, the first catalogue lists all five anime.
        assertEquals(5, titles().size)

        driver.tap("requestSearch")
        driver.type("searchText", "sora")

        assertEquals(listOf("Skyward Relay"), titles())
    }

    @Test
    fun pickingAGenreFiltersByIt() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Catalogue")

        filter("fabGenres")
        driver.tap("Drama")

        assertEquals(listOf("Clockwork Orchard"), titles())
        // The chosen genre is shown in upper case.
        assertEquals("DRAMA", catalogue.requireView().findViewById<android.widget.TextView>(R.id.genreText).text)
    }

    @Test
    fun sortFiltersWithTheDubButtonTheConfigShows() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Catalogue")
        // The default config hides the dub button.
        assertEquals(View.GONE, catalogue.requireView().findViewById<View>(R.id.dub).visibility)
        // App.appConfig is shared by every test, so the finally block resets releaseMode even when
        // an assertion fails.
        App.appConfig!!.releaseMode = true
        try {
            // A new catalogue is built here so it reads the changed config and shows the dub
            // button.
            driver.tap("Catalogue")

            val newest = listOf("Starfall Academy", "Harbor Light Diner", "Lantern Street Detectives", "Skyward Relay", "Clockwork Orchard")
            assertEquals(newest, filter("fabTop"))
            // Latest gives the same order as Top here.
            assertEquals(newest, filter("fabLatest"))
            // most popular lists every anime; ongoing the dubbed ones, by popularity
            assertEquals(listOf("Skyward Relay", "Starfall Academy", "Lantern Street Detectives", "Clockwork Orchard", "Harbor Light Diner"), filter("dub"))
            assertEquals(listOf("Skyward Relay", "Starfall Academy", "Clockwork Orchard"), filter("fabAiring"))
        } finally {
            App.appConfig!!.releaseMode = false
        }
    }

    @Test
    fun listLayoutIsKeptInPrefs() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Catalogue")

        driver.tap("layoutToggle")
        driver.tap("Catalogue")

        // After the toggle, the newly built catalogue reads listType 1 from prefs and uses a
        // non-grid layout.
        assertEquals(1, App.instance.myPrefs.listType)
        assertFalse(list.layoutManager is GridLayoutManager)
    }

    @Test
    fun tableIsRefreshedWhenOlderThanTwoHours() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Catalogue")

        // The row is one minute short of two hours old (7,140,000 ms), so the cached row is kept.
        cachedRow(2 * 60 * 60 * 1000 - 60_000)
        assertEquals(listOf("Cached"), titles())

        // The row is one minute past two hours old (7,260,000 ms), so the table is fetched again
        // and all five anime return.
        cachedRow(2 * 60 * 60 * 1000 + 60_000)
        assertEquals(5, titles().size)
    }

    @Test
    fun pullRefreshesTheTable() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Catalogue")
        // An age of 0 rules out the age refresh, so only the pull can bring the five back.
        cachedRow(0)

        // Calls the refresh listener directly instead of performing a swipe gesture.
        catalogue.onRefresh()
        driver.settle()

        assertEquals(5, titles().size)
    }

    @Test
    fun aRowOpensTheAnimeDetail() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Catalogue")

        driver.tap("Clockwork Orchard")
        driver.settle(2000)

        assertEquals("Clockwork Orchard", (driver.activity as DetailActivity).binding.title.text.toString())
    }
}
