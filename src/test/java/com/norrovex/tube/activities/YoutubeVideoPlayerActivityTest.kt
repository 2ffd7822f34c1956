/*
 * Opens YoutubeVideoPlayerActivity for one video id and checks the title, playback, the related
 * list, the share link and the like. Playback is checked through YouTubePlayerStandIn's list of
 * loaded ids. likedOnServer calls the app's Retrofit apiService synchronously, so the like state
 * comes from the backend and not from the screen.
 */
package com.norrovex.tube.activities

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.youtube.player.YouTubePlayerStandIn
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

/** The player screen for one video id: details from the backend, playback, related list, like, share. */
@RunWith(RobolectricTestRunner::class)
class YoutubeVideoPlayerActivityTest {

    private fun open(videoId: String): AppDriver {
        val driver = AppDriver()
        driver.launch(YoutubeVideoPlayerActivity::class.java,
            YoutubeVideoPlayerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), videoId))
        return driver
    }

    /**
     * Throws if the response has no body or no video.
     */
    private fun likedOnServer(videoId: String) =
        App.instance.retrofitHelper.apiService.getVideoData(videoId).execute().body()!!.video!!.liked

    @Test
    fun showsTheVideoPlaysItAndListsRelatedOnes() {
        val driver = open("tv-sky-01")

        assertEquals("Skyward Relay Season 2 - Official Trailer", driver.activity.findViewById<TextView>(R.id.txtNewsTitle).text)
        // last() is the id most recently loaded into the player.
        assertEquals("tv-sky-01", YouTubePlayerStandIn.loadedVideoIds().last())
        assertEquals(6, driver.activity.findViewById<RecyclerView>(R.id.recyclerViewRelated).adapter!!.itemCount)
    }

    @Test
    fun shareALinkSendsTheVideosLink() {
        val driver = open("tv-lan-01")
        driver.tap("shareButton")
        // The share menu item is found by the text of its string resource.
        driver.tap(driver.activity.getString(R.string.menu_share_link))

        val link = driver.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.contains("youtube_video_id=tv-lan-01"))
    }

    @Test
    fun likeAsksForLoginFirst() {
        val driver = open("tv-har-02")
        driver.tap("likeButton")
        // With no user stored, the like tap shows the login prompt and the server still has the
        // video unliked.
        assertTrue(driver.screen().contains("[id/btnLogin]"))
        assertFalse(likedOnServer("tv-har-02"))

        driver.back()
        // Sets the user directly after closing the prompt, so the next tap is sent as user 2.
        App.instance.myPrefs.user = UserModel().apply { userId = 2; authToken = "seed-token-kenji" }
        driver.tap("likeButton")
        assertTrue(likedOnServer("tv-har-02"))
    }
}
