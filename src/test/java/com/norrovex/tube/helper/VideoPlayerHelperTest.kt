package com.norrovex.tube.helper

import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.norrovex.tube.AppDriver
import com.norrovex.tube.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The episode player's ExoPlayer side on a stream of the backend stand-in: prepared through the
 * app's HTTP source, it loads the file and, as the stand-in's files are no real video (the
 * extractor's seek runs past the end, HTTP 416), reports the failure to its listener. Cast is set
 * up first, as the player screen does, and with no cast device the player stays local.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerHelperTest {

    @Test
    fun preparesABackendStreamAndReportsThatItCannotPlay() {
        val activity = AppDriver().launch(HomeActivity::class.java)
        val events = ArrayList<String>()
        val listener = object : VideoPlayerHelper.PlayerListener {
            override fun onPlaybackStarted() { events.add("started") }
            override fun onBuffering() { events.add("buffering") }
            override fun onPlayerIdle() { events.add("idle") }
            override fun onPlaybackEnded() { events.add("ended") }
            override fun onPlaybackError(errorMsg: String?) { events.add("error: $errorMsg") }
            override fun onQualityTracksChanged(qualityTracks: Map<Int, Pair<Int, Int>>) { events.add("tracks") }
            override fun onCastStarted() { events.add("cast") }
        }
        val helper = VideoPlayerHelper(activity, activity.lifecycle, PlayerView(activity))
        val url = System.getProperty("video.base.url")!!.replace("/video/", "/media/v1101-sub-480.mp4")
        // the cast options come from the app's provider named in the manifest; no device: local playback
        helper.initCast(activity)

        helper.initPlayer2(VideoPlayerHelper.VideoModel(1101, "Episode 1", null, null), url, 480, 0,
            PlayerControlView.VisibilityListener { }, listener)
        val end = System.currentTimeMillis() + 10_000
        while (events.none { it.startsWith("error") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }

        assertEquals(C.CONTENT_TYPE_OTHER, helper.contentType)
        // the player loaded the file and failed on it itself (not the app's start timeout)
        assertEquals("buffering", events.first())
        assertFalse(events.contains("started"))
        assertEquals("error: Source error", events.last { it.startsWith("error") })
        helper.onDestroy()
    }
}
