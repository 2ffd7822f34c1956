package com.norrovex.tube.helper

import com.norrovex.tube.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.Request
import org.jsoup.Jsoup
import unnamed.VideoApi
import unnamed.debug

/**
 * Open so that LinkHelperWithWeb can subclass it; getVideoLinkFromStreaMangoWithWebView resolves
 * links only on that subclass.
 */
open class LinkHelper {

    interface LinkCallback {
        fun onLinkReceived(linkInfo: LinkHelper.LinkInfo?)
    }

    private var linkRequest: LinkRequest? = null
    private var linkChannel: Channel<LinkInfo>? = null
    private var linkCache = LinkCollector()
    private var busy = false
    private var extractComplete = false

    /**
     * Returns null for an empty link or a non-2xx response. Otherwise the pair is (Rapidvideo
     * iframe result, OSPlayer result), and either part may be null.
     */
    private suspend fun getLinkOtakustream(link: String?): Pair<String?, String?>? {
        if (link.isNullOrEmpty())
            return null

        debug("getLinkOtakustream: $link")

        var video: String? = null
        var alternativeVideo: String? = null
        try {
            val request: Request = Request.Builder()
                .url(link)
                .header("user-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36")
                .header("referer", link)
                .get()
                .build()
            // Redirects are not followed, so a 3xx answer counts as unsuccessful and yields null.
            val okHttpClient = App.instance.okHttpBuilder!!.followRedirects(false).build()
            val response = okHttpClient.newCall(request)
                .execute()
            if (response.isSuccessful) {
                val body = response.body?.string()
                if (!body.isNullOrEmpty()) {
                    if (body.contains("Rapidvideo", ignoreCase = true)) {
                        val jsoupDoc = Jsoup.parse(body)
                        val iframeMatch = jsoupDoc?.select("#Rapidvideo iframe")?.first()
                        if (iframeMatch != null && iframeMatch.hasAttr("src")) {
                            val src = iframeMatch.attr("src")
                            debug("getLinkOtakustream: src: $src")
                            if (!src.isNullOrEmpty()) {
                                video = getVideoLinkFromOtakuStreamWrapper(src)
                            } else
                                video = null
                        } else
                            video = null
                    }
                    // If the marker text is missing, substringAfter returns the whole body. The
                    // "/player.php" check below rejects that case.
                    if (body.contains("OSPlayer", ignoreCase = true)) {
                        // The OSPlayer option's description field holds the wrapper path
                        val osPlayerlink = body.substringAfter("text: \"OSPlayer\",\n" +
                                            "\t\t\t\t\t\t\t\t\t\t\t\tvalue: 1,\n" +
                                            "\t\t\t\t\t\t\t\t\t\t\t\tselected: false,\n" +
                                            "\t\t\t\t\t\t\t\t\t\t\t\tdescription: \"")
                            .substringBefore("\",")

                        debug("getLinkOtakustream: osPlayerLink: $osPlayerlink")

                        if (osPlayerlink.isNotBlank() && osPlayerlink.contains("/player.php")) {
                            alternativeVideo = getVideoLinkFromOtakuStreamWrapper(osPlayerlink)
                        } else
                            alternativeVideo = null
                    }
                }
            } else {
                debug("getLinkOtakustream: response unsuccessful")
                return null
            }
        } catch (e: Exception) {
            debug("getLinkOtakustream: exception: ${e.message ?: "error"}")
        }


        // After an exception, whatever was found before it is still returned, so an error gives a
        // pair rather than null.
        return Pair(video, alternativeVideo)
    }

    /**
     * Yields the src of the first iframe on the wrapper page, or null if there is none or the
     * request fails.
     */
    private suspend fun getVideoLinkFromOtakuStreamWrapper(wrapperLink: String?): String? {
        if (wrapperLink.isNullOrEmpty())
            return null

        debug("getVideoLinkFromOtakuStreamWrapper: wrapperLInk: $wrapperLink")

        var video: String? = null
        try {
            // The wrapper path is appended as-is, so it needs a leading slash, as in
            // "/player.php?...".
            val fullUrl = "https://hitanime.io/api/android$wrapperLink"
            val request: Request = Request.Builder()
                .url(fullUrl)
                .header("user-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36")
                .header("referer", fullUrl)
                .header("X-Requested-With", "io.otaku.app")
                .get()
                .build()
            val okHttpClient = App.instance.okHttpBuilder!!.build().newBuilder().followRedirects(true).build()
            val response = okHttpClient.newCall(request).execute()
            if (response.isSuccessful) {
                val body = response.body?.string()
                val jsoupDoc = Jsoup.parse(body)
                val iframeMatch = jsoupDoc?.select("iframe")?.first()
                if (iframeMatch != null && iframeMatch.hasAttr("src")) {
                    val src = iframeMatch.attr("src")
                    debug("getVideoLinkFromOtakuStreamWrapper: src: $src")
                    if (!src.isNullOrEmpty()) {
                        video = src
                    }
                }
            } else {
                debug("getVideoLinkFromOtakuStreamWrapper: response unsuccessful")
                return null
            }
        } catch (e: Exception) {
            debug("getVideoLinkFromOtakuStreamWrapper: exception: ${e.message ?: "error"}")
        }

        return video
    }


    /**
     * If the channel is open, receive() suspends until a link arrives.
     */
    private suspend fun getNextLinkInternal(callback: LinkCallback) {
        debug("nextLinkDebug getNextLinkInternal() called channelClose: ${linkChannel?.isClosedForReceive}")

        var received: LinkInfo? = null
        val channel = linkChannel
        if (channel != null && !channel.isClosedForReceive)
            received = channel.receive()
        debug("getNextLinkInternal() channelDebug: received: $received")

        // Cleared before the callback so the listener can ask for the next link from inside
        // onLinkReceived.
        extractComplete = false

        // Fall back to the next collected link when the channel gave nothing
        val request = linkRequest
        // Links from the cache are always labelled 720, whatever their real quality.
        if (received == null && linkCache.hasLinks() && request != null) {
            debug("getNextLinkInternal() channelDebug: received: weak reference $received")
            val link = linkCache.nextLink()
            received = LinkInfo(request = request, link = link!!)
                                    .setResult(quality = 720, link = link)
        }
        // The callback runs on an IO thread. It gets null when the channel gave nothing and the
        // cache is empty or no request is set.
        callback.onLinkReceived(received)
    }

    /**
     * While a fetch is pending, further calls are dropped and their listener is never called.
     */
    fun getNextLink(listener: LinkCallback) {
        if (extractComplete) {
            debug("nextLinkDebug getNextLink() *ignoreAlreadyExtracting")
            return
        }
        else
            debug("nextLinkDebug getNextLink() called")
        // Set before launching so that a second call made before the coroutine starts is still
        // rejected.
        extractComplete = true
        // Runs in GlobalScope, so it outlives any caller lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            getNextLinkInternal(listener)
        }
    }

    /**
     * Does nothing without a links wrapper. The anime1Id source is consumed before animeplusId.
     */
    private suspend fun extractLinksFromApi(request: LinkRequest) {
        val wrapper = request.linksWrapperModel ?: return
        run {
            val link = wrapper.anime1Id
            if (!link.isNullOrEmpty()) {
                val url = fetchAnimeMobileLink(link)
                if (!url.isNullOrEmpty()) {
                    val linkInfo =
                        LinkInfo(request, link).setResult(url, 720)
                    consumeLink(linkInfo, "anime1Id")
                }
            }
        }
        run {
            val link = wrapper.animeplusId
            if (!link.isNullOrEmpty()) {
                val url = fetchAnimePlusLink(link)
                if (!url.isNullOrEmpty()) {
                    val linkInfo =
                        LinkInfo(request, link).setResult(url, 480)
                    consumeLink(linkInfo, "animeplusId")
                }
            }
        }
    }

    private fun buildStreamangoUrl(s: String?): String? {
       return s?.let { "https://streamango.com/embed/$it" }
    }

    private suspend fun getVideoLinkFromStreaMango(link: String?): String? {
        return getVideoLinkFromStreaMangoWithWebView(getLinkFromAnim9(link))
    }

    /**
     * The base class always returns null here.
     */
    private suspend fun getVideoLinkFromStreaMangoWithWebView(link: String?): String? {
        if (this is LinkHelperWithWeb && link != null)
            return getStreaMangoVideoLinkByWithWebView(link)
        return null
    }

    inner class AnimePlusModel {

        private var sub: String? = null
        private var source: String? = null
        private var link: String? = null
        private var quality: String? = null
        private var filename: String? = null

        fun getLink() : String?{
            return link
        }

        override fun toString(): String {
            return "AnimePlusModel [sub = $sub, source = $source, link = $link, quality = $quality, filename = $filename]"
        }
    }

    /**
     * Returns an empty string, never null, when the id is not positive, the media isn't free,
     * there are no streams, or the call throws.
     */
    private fun getVideoLinkFromCrunchId(crunchId: Int) : String{
        var m3u: String = ""
        debug("cruncId: $crunchId")
        if (crunchId > 0) {
            try {
                val api: VideoApi = ApiClientFactory.createAppApi()
                val response =
                    api.getMedia(
                        "media.stream_data,media.free_available",
                        crunchId,
                        App.instance.myPrefs.sessionId ?: "",
                        "enUS",
                        "448"
                    )
                        .execute()
                        .body()
                val media = response?.data
                // Only the first stream's URL is used.
                if (media?.free_available == true && !media.stream_data?.streams.isNullOrEmpty()) {
                    val url = media.stream_data?.streams?.get(0)?.url
                    if (!url.isNullOrEmpty()) {
                        m3u = url
                    }
                }
            } catch (e: Exception) {
                // Exceptions are swallowed and logged only when debug is enabled.
                if (App.fetch.isDebugEnabled) {
                    DebugLogHelper.sendVideoLogs(linkRequest?.videoId2 ?: 0, "getVideoLinkFromCrunchId#Exception: ${e.message}\nlinkRequest: $linkRequest, crunchId: $crunchId")
                }
            }
        }
        return m3u
    }
}
