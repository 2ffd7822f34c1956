package com.norrovex.tube.helper

import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.norrovex.tube.AppDriver
import com.norrovex.tube.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The episode player's ExoPlayer side on the backend stand-in's media, prepared through the app's
 * HTTP source: a stream plays to its end, a file the stand-in lacks is reported to the listener.
 * Cast is set up first, as the player screen does, and with no cast device the player stays local.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerHelperTest {

    private val events = ArrayList<String>()
    private val listener = object : VideoPlayerHelper.PlayerListener {
        override fun onPlaybackStarted() { events.add("started") }
        override fun onBuffering() { events.add("buffering") }
        override fun onPlayerIdle() { events.add("idle") }
        override fun onPlaybackEnded() { events.add("ended") }
        override fun onPlaybackError(errorMsg: String?) { events.add("error: $errorMsg") }
        override fun onQualityTracksChanged(qualityTracks: Map<Int, Pair<Int, Int>>) { events.add("tracks") }
        override fun onCastStarted() { events.add("cast") }
    }
    private lateinit var helper: VideoPlayerHelper

    /** Prepares the stand-in's [file] and lets the app's clock, which the player keeps time on, run until [done]. */
    private fun play(file: String, done: () -> Boolean) {
        val activity = AppDriver().launch(HomeActivity::class.java)
        helper = VideoPlayerHelper(activity, activity.lifecycle, PlayerView(activity))
        // the cast options come from the app's provider named in the manifest; no device: local playback
        helper.initCast(activity)
        helper.initPlayer2(VideoPlayerHelper.VideoModel(1101, "Episode 1", null, null),
            System.getProperty("video.base.url")!!.replace("/video/", "/media/") + file, 480, 0, PlayerControlView.VisibilityListener { }, listener)
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @After
    fun release() = helper.onDestroy()

    @Test
    fun playsABackendStreamToItsEnd() {
        play("v1101-sub-480.mp4") { events.contains("ended") }

        assertEquals(C.CONTENT_TYPE_OTHER, helper.contentType)
        assertEquals("buffering", events.first())
        assertTrue(events.toString(), events.contains("started") && events.indexOf("started") < events.indexOf("ended"))
        assertFalse(events.any { it.startsWith("error") })
    }

    @Test
    fun aFileTheBackendLacksIsReportedAsASourceError() {
        play("gone.mp4") { events.any { it.startsWith("error") } }

        assertFalse(events.contains("started"))
        assertEquals("error: Source error", events.last { it.startsWith("error") })
    }
}
