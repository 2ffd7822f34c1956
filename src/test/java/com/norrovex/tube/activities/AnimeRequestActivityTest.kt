/*
 * Drives the anime request flow. A search from home that finds nothing leads to a request screen
 * listing TMDB results, and confirming a request returns to home. The request list loads in pages
 * of ten, and a title the app already has is refused. All three tests share one AppDriver, and
 * each starts with the provider's cached config cleared.
 */
package com.norrovex.tube.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.provider.AppContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AnimeRequestActivityTest {

    private val driver = AppDriver()

    /** The config is read again from the stand-in's data, whatever another test left in it. */
    @Before
    fun defaultConfig() {
        // With the cached config set to null, AppContentProvider reads it again, so a config
        // changed by an earlier test in the same process does not carry over.
        AppContentProvider.config = null
    }

    @Test
    fun anEmptySearchRequestsTheTitleFromTmdb() {
        driver.launch(HomeActivity::class.java)
        driver.tap("requestSearch")
        driver.type("searchText", "moon")

        driver.tap("Request it")
        val found = driver.screen()
        assertTrue(driver.activity is AnimeRequestActivity)
        assertTrue("Moon Harbor Rangers" in found)
        assertFalse("Moonlit Harbor" in found) // not animation (genre 16)

        driver.tap("Moon Harbor Rangers")
        driver.tap("Yes, request it")

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your anime request has been sent"))
        assertTrue(driver.activity is HomeActivity) // RESULT_OK closes the search
        assertEquals(View.INVISIBLE, driver.activity.findViewById<View>(R.id.search_input).visibility)
    }

    @Test
    fun requestsArePagedByOffset() {
        val api = App.instance.retrofitHelper.apiService
        // Twelve requests are sent straight through the API, two more than the first page of ten,
        // so the scroll below must fetch a second page holding the last two.
        for (id in listOf(91001, 91002, 91003, 91004, 91006, 91007, 92001, 92002, 92003, 92004, 92005, 92006)) {
            api.requestAnime("paging-test", id, "tv").execute()
        }
        val screen = driver.launch(AnimeRequestActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(10, list.adapter!!.itemCount)

        // Scrolling to the last of the ten loaded rows asks for the next offset, and settling lets
        // that response arrive.
        list.scrollToPosition(9)
        driver.settle()

        assertEquals(12, list.adapter!!.itemCount)
    }

    @Test
    fun aDubbedTitleInTheAppIsNotRequested() {
        driver.launch(HomeActivity::class.java)
        driver.launch(AnimeRequestActivity::class.java, AnimeRequestActivity.createIntent(driver.activity, "skyward"))

        driver.tap("Skyward Relay")
        driver.tap("Yes, request it")

        // Skyward Relay is already in the catalogue, so the request is answered with the duplicate
        // message and the request screen stays open.
        assertEquals(driver.activity.getString(R.string.request_duplicate), ShadowToast.getTextOfLatestToast())
        assertTrue(driver.activity is AnimeRequestActivity)
    }
}
