/*
 * Drives LinkHelper the way the player does. request() fetches an episode's detail and wraps it in
 * a LinkRequest, and startLinkExtract2 starts resolving. next() asks getNextLink for one link and
 * pumps the main looper until the callback answers, and allLinks repeats that until the answer is
 * null. The tests check that the stored link comes first, that each host's page yields its link
 * and is reported back, that downloads drop .m3u8 links, that a server link decodes to a file the
 * server has, and that the WebView resolver gets its link through the JavaScript bridge.
 */
package com.norrovex.tube.helper

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.activities.HomeActivity
import okhttp3.Request
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Link resolution as the player asks for it, against the backend stand-in and the video hosts it
 * stands in for. Each test takes its own episode (season 11, out for months, dubbed), since the
 * backend keeps what earlier runs reported.
 */
@RunWith(RobolectricTestRunner::class)
class LinkHelperTest {

    @Before
    fun startApp() {
        // Home loads the config and the device's video session, as on a first start
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "links-test-device")
        // ANDROID_ID is set before the launch, so the video session HomeActivity loads belongs to
        // this fixed device id.
        AppDriver().launch(HomeActivity::class.java)
    }

    /**
     * Each call fetches the detail again, so linksWrapperModel holds whatever the backend has
     * stored at that moment; the host test reads it after resolving for this reason.
     */
    private fun request(videoId: Int, type: String, quality: Int = 480, download: Boolean = false) = LinkHelper.LinkRequest(
        App.instance.retrofitHelper.apiService.getVideoDetail(videoId, 0).execute().body()!!.episode, type, quality, download)

    /** The next link as the player gets it (null: no more), the main thread running meanwhile. */
    private fun next(helper: LinkHelper, meanwhile: () -> Unit = {}): LinkHelper.LinkInfo? {
        // A blocking queue carries the answer from whichever thread calls back. The answer is
        // wrapped in a one-element array because the queue rejects null, and null is the "no more
        // links" answer.
        val answer = LinkedBlockingQueue<Array<LinkHelper.LinkInfo?>>()
        helper.getNextLink(object : LinkHelper.LinkCallback {
            override fun onLinkReceived(linkInfo: LinkHelper.LinkInfo?) {
                answer.put(arrayOf(linkInfo))
            }
        })
        // Allows 1200 rounds of up to 50 ms each, so about a minute at most. Each round runs
        // meanwhile, drains the main looper so LinkHelper's posted work runs, then waits briefly
        // for an answer.
        repeat(1200) {
            meanwhile()
            shadowOf(Looper.getMainLooper()).idle()
            // Returns from next as soon as any answer arrives, including a null one.
            answer.poll(50, TimeUnit.MILLISECONDS)?.let { return it[0] }
        }
        throw AssertionError("getNextLink never answered")
    }

    private fun allLinks(helper: LinkHelper, request: LinkHelper.LinkRequest, meanwhile: () -> Unit = {}): List<String> {
        helper.startLinkExtract2(request)
        // generateSequence stops at the first null. That happens both when next returns null and
        // when a LinkInfo has no resultLink, so either case ends the list.
        return generateSequence { next(helper, meanwhile)?.resultLink }.toList()
    }

    @Test
    fun storedLinkComesFirstAndAFailedOneGivesTheNext() {
        // At 720 the anime-planet lookup (480 links) waits its 5 s
        val request = request(1101, "sub", 720)
        // startLinkExtract2 returns the helper itself, which is why it can be chained onto
        // createResolver.
        val helper = LinkHelper.createResolver().startLinkExtract2(request)

        val first = next(helper)!!
        assertEquals(1101, first.linkRequest.videoId2)
        // Although 720 was asked, the first link is the stored 480 stream.
        assertTrue(first.resultLink!!.endsWith("/media/v1101-sub-480.m3u8"))
        // The player found it failing: next comes the stored anime9 rapid id's file
        assertTrue(next(helper)!!.resultLink!!.endsWith("/media/" + request.linksWrapperModel!!.anime9RapidId + "-720.mp4"))
        // This test stops before the list runs out, so it releases the helper itself.
        helper.release()
    }

    @Test
    fun eachHostGivesTheLinkOnItsPageAndFoundLinksAreReported() {
        val links = allLinks(LinkHelper.createResolver(), request(1102, "dub"))

        val expected = listOf("v1102-dub-480.m3u8", "v1102-dub-a9-480.mp4", "v1102-dub-animemobile.mp4", "v1102-dub-animeplus.mp4",
            "v1102-dub-9anime-480.mp4", "v1102-dub-gogo-480.mp4", "v1102-dub-gogovs-vidstreaming.m3u8", "v1102-dub-otaku-480.mp4",
            "v1102-dub-otaku-fembed.mp4", "v1102-dub-anime1.mp4", "/d/v1102-dub-pill/video.mp4", "v1102-dub-animeplustv.mp4",
            "v1102-dub-ap-trollvid.mp4", "/d/v1102-dub-ap/video.mp4")
        // Keeps only the expected endings that no found link has. An empty result means every host
        // answered, and a failure prints exactly the hosts that were missed.
        assertEquals(listOf<String>(), expected.filter { end -> links.none { it.endsWith(end) } })
        // Fetched again after resolving, so it shows the ids the resolver reported to the backend.
        val stored = request(1102, "dub").linksWrapperModel!!
        assertEquals("v1102-dub-gogo", stored.gogoRapidId)
        assertEquals("v1102-dub-9mp4", stored.anime9Ids.mp4upload)
    }

    @Test
    fun downloadRequestDropsStreamOnlyLinks() {
        val links = allLinks(LinkHelper.createResolver(), request(1103, "sub", download = true))

        assertTrue(links.any { it.endsWith(".mp4") })
        assertEquals(listOf<String>(), links.filter { it.endsWith(".m3u8") })
    }

    @Test
    fun serverLinkDecodesToAFileTheServerHas() {
        val link = LinkHelper.getServerLink(request(1101, "sub").episode.subUrl)!!

        // A HEAD request through the client without SSL checks the decoded link for a 200 without
        // downloading the file.
        assertEquals(200, App.instance.okHttpClientWithoutSSL.newCall(Request.Builder().url(link).head().build()).execute().code())
        // Input that is not a server link decodes to null rather than throwing.
        assertNull(LinkHelper.getServerLink("not a server link"))
    }

    @Test
    fun webViewPageGivesItsVideoThroughTheBridge() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity).also { activity.setContentView(it) }
        var answered: String? = null

        // The meanwhile block runs in every polling round, which gives the page's script a chance
        // to report while next() is waiting.
        val links = allLinks(LinkHelperWithWeb.create(webView), request(1104, "dub")) {
            // The page's script, which the WebView shadow does not run, reports its <video>
            val url = shadowOf(webView).lastLoadedUrl
            // answered keeps the same page from being reported twice across rounds; a different
            // streamango URL is reported again.
            if (url.contains("streamango") && url != answered) {
                answered = url
                val bridge = shadowOf(webView).getJavascriptInterface("animetube") as LinkHelperWithWeb.JsBridge
                // Jsoup fetches the page over the network and reads the video element's src, which
                // goes to the bridge with the episode id and type.
                bridge.onLinkExtracted(Jsoup.connect(url).get().select("video").attr("src"), 1104, "dub")
            }
        }

        assertTrue(links.any { it.endsWith("v1104-dub-gogosm-streamango.mp4") })
    }
}
