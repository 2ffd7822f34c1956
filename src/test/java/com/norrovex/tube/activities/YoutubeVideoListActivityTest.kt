/*
 * Checks the video list for one title: the items found for the title, the banner for users without
 * a purchase, and loading the next page on scroll. open launches YoutubeVideoListActivity through
 * its factory's intent and returns the list's adapter, cast to the item type. matches accepts an
 * item whose title or any tag contains the text, ignoring case, and throws if the item or its
 * snippet is null.
 */
package com.norrovex.tube.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.model.youtube.YoutubeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.BindingBaseMultiAdapter

/** The video search for one title: YoutubeHomeFragment in search mode under a banner. */
@RunWith(RobolectricTestRunner::class)
class YoutubeVideoListActivityTest {

    /**
     * The cast is unchecked, so a different adapter type would only fail when the first item is
     * read.
     */
    private fun open(driver: AppDriver, title: String): BindingBaseMultiAdapter<YoutubeItem> {
        driver.launch(YoutubeVideoListActivity::class.java,
            YoutubeVideoListActivity.factory.createIntent(RuntimeEnvironment.getApplication(), title))
        @Suppress("UNCHECKED_CAST")
        return driver.activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as BindingBaseMultiAdapter<YoutubeItem>
    }

    private fun matches(item: YoutubeItem?, text: String) =
        item!!.snippet!!.title!!.contains(text, true) || item.snippet!!.tags.any { it.contains(text, true) }

    @Test
    fun listsTheTitlesVideosUnderABannerForUnpaidUsers() {
        val driver = AppDriver()
        val adapter = open(driver, "Starfall Academy")

        assertTrue(driver.screen().contains("Starfall Academy [id/title]"))
        assertEquals(3, adapter.itemCount)
        assertTrue((0 until 3).all { matches(adapter.getItem(it), "Starfall Academy") })
        assertEquals(View.VISIBLE, driver.activity.findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun nextPageSearchesTheTitleWithTheToken() {
        val driver = AppDriver()
        val adapter = open(driver, "l")
        // The first page holds 10 of the matching videos.
        assertEquals(10, adapter.itemCount)

        // Scrolling to the last loaded position, 9, makes the list ask for the next page with the
        // page token.
        driver.activity.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(9)
        driver.settle()

        // 12 videos match "l": the second page holds the last two, and the loading row is gone
        assertEquals(12, adapter.itemCount)
        assertTrue((0 until 12).all { matches(adapter.getItem(it), "l") })
        // The last position holds a real item, so no null loading row is left at the end.
        assertNotNull(adapter.getItem(11))
    }
}
