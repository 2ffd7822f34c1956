package com.norrovex.tube.helper

import com.norrovex.tube.App
import com.norrovex.tube.model.EpisodeBaseModel
import com.norrovex.tube.model.LinksWrapperModel
import kotlinx.coroutines.Job
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class LinkHelper {

    private var isProcessing: Boolean = false

    private var job: Job? = null

    private var isFilterApplied: Boolean = false

    private var linkRequest: LinkRequest? = null
    private var links: MutableList<String> = mutableListOf()
    private val linkCache = LinkCollector()

    interface LinkCallback {
        fun onLinkReceived(link: LinkInfo)
    }

    /**
     * Cancels the running job before the shared state is cleared, so cleared lists and a null
     * request take effect only once that job has been asked to stop.
     */
    fun resetFilter2() {
        DebugLogger.log("nextLinkDebug resetFilter()")
        isFilterApplied = false
        linkRequest = null
        job?.cancel()
        job = null
        links.clear()
        linkCache.clearAll()
        isProcessing = false
    }

    fun reset() {
        resetFilter2()
    }

    private fun getLinkFromAnim9(wrapperId: String?): String? {
        // Null or empty ids return null without a network call.
        if (wrapperId.isNullOrEmpty()) {
            return null
        }
        val url = "https://www2.9anime.to/ajax/episode/info?id=$wrapperId"
        val request = Request.Builder().url(url).get()
            .header("referer", "https://www2.9anime.to/watch/$wrapperId")
            .header("accept", "application/json")
            .header("authority", "www1.9anime.to")
            .header("x-requested-with", "XMLHttpRequest")
            .build()
        var body: String? = null
        try {
            // execute() blocks the calling thread until the response arrives or fails.
            val response = App.instance.okHttpClient.newCall(request).execute()
            if (response.isSuccessful && response.body() != null) {
                body = response.body()?.string()
                val json = JSONObject(body)
                // A response without "target" is not an error. It falls through to the null return
                // below.
                if (json.has("target")) {
                    val link = json.getString("target")
                    DebugLogger.log("getLinkFromAnim9: link: $link")
                    return link
                }
            }
        } catch (e: Exception) {
            // Failures are reported only when debug is enabled. In every case the method still
            // returns null.
            if (App.instance.myPrefs.isDebugEnabled) {
                DebugReporter.report(
                    linkRequest?.videoId2 ?: 0,
                    "getLinkFromAnim9#Exception: ${e.message}\nwrapperId: $wrapperId, videoType: ${linkRequest?.videoType}, " +
                        "videoQuality: ${linkRequest?.quality}"
                )
            }
        }
        DebugLogger.log("getLinkFromAnim9: link: null, body: $body")
        return null
    }

    /**
     * "a/b/c" gives "a". A value with no slash comes back whole, and "" gives "".
     */
    private fun firstSegment(value: String): String = value.split("/").first()

    internal suspend fun getVideoLinkFromFembedId(fembedId: String?): String? {
        // Blank ids, including whitespace-only ones, return null without a request.
        if (fembedId.isNullOrBlank()) {
            return null
        }
        DebugLogger.log("getVideoLinkFromFembedId() called with: link = $fembedId")
        val url = "https://www.fembed.com/api/source/$fembedId"
        return try {
            val formBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("r", "")
                .addFormDataPart("d", "www.fembed.com")
                .build()
            val request = Request.Builder().url(url)
                .header(
                    "user-agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
                )
                .header("referer", url)
                .header("Origin", url)
                .header("X-Requested-With", "XMLHttpRequest")
                .post(formBody)
                .build()
            val response = App.instance.okHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                DebugLogger.log("getVideoLinkFromFembedId() return with response error: link: $url")
                return null
            }
            // Only the first entry of the "data" array is used. A missing body, an empty array or
            // a missing "file" throws and ends in the catch below, returning null.
            JSONObject(response.body()?.string()).getJSONArray("data").getJSONObject(0).getString("file")
        } catch (e: Exception) {
            DebugLogger.error(e)
            if (App.instance.myPrefs.isDebugEnabled) {
                DebugReporter.report(
                    linkRequest?.videoId2 ?: 0,
                    "getVideoLinkFromFembedId#Exception: ${e.message}\n model: link: $url"
                )
            }
            DebugLogger.log("getVideoLinkFromFembedId() return with success link : link: $url")
            null
        }
    }

    // -------------------------------------------------------------------
    // LinkHelper model classes
    // -------------------------------------------------------------------

    inner class AnimePlusModel {
        private var sub: String? = null
        private var source: String? = null
        var link: String? = null
            private set
        private var quality: String? = null
        private var filename: String? = null

        override fun toString(): String {
            return "AnimePlusModel [sub = $sub, source = $source, link = $link, quality = $quality, filename = $filename]"
        }
    }

    // -------------------------------------------------------------------
    // LinkInfo
    // -------------------------------------------------------------------

    class LinkInfo(val linkRequest: LinkRequest, val linkToParse: String) {

        var resultLink: String? = null
            private set
        /**
         * -1 means no quality has been set yet.
         */
        var resultQuality: Int = -1
            private set
        var resolved: Boolean = false

        /**
         * Returns this so calls can be chained. resolved is left as it was.
         */
        fun setResult(resultParsedLink: String, quality: Int): LinkInfo {
            this.resultLink = resultParsedLink
            this.resultQuality = quality
            return this
        }

        fun hasResultLink(): Boolean {
            return !resultLink.isNullOrEmpty()
        }

        /**
         * Equality ignores resultLink, resultQuality and resolved, so a LinkInfo stays the same
         * set or map key after setResult or after resolved changes.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) true
            else if (other is LinkInfo) {
                this.linkRequest == other.linkRequest && this.linkToParse == other.linkToParse
            } else false
        }

        override fun hashCode(): Int {
            return linkRequest.hashCode() * 31 + linkToParse.hashCode()
        }

        override fun toString(): String {
            return "videoId: ${linkRequest.videoId2}, type: ${linkRequest.videoType}, quality: ${linkRequest.quality}, " +
                "linkToParse: $linkToParse, resultLink: $resultLink, resultQuality: $resultQuality"
        }
    }

    // -------------------------------------------------------------------
    // LinkCollector
    // -------------------------------------------------------------------

    class LinkCollector {
        private val pendingLinks = mutableListOf<String>()
        private val firstQueue = mutableListOf<String>()
        private val secondQueue = mutableListOf<String>()
        private val thirdQueue = mutableListOf<String>()
        private val fourthQueue = mutableListOf<String>()

        fun addToFirstQueue(link: String) { firstQueue.add(link); notifyAdded(link) }
        fun addToSecondQueue(link: String) { secondQueue.add(link); notifyAdded(link) }
        fun addToThirdQueue(link: String) { thirdQueue.add(link); notifyAdded(link) }
        fun addToFourthQueue(link: String) { fourthQueue.add(link); notifyAdded(link) }

        /**
         * pendingLinks is not counted here. Only the four queues decide the result.
         */
        fun hasLinks(): Boolean {
            return firstQueue.isNotEmpty() || secondQueue.isNotEmpty() || thirdQueue.isNotEmpty() || fourthQueue.isNotEmpty()
        }

        // Queues are drained in priority order: first, second, third, then fourth.
        fun nextLink(): String? {
            return when {
                firstQueue.isNotEmpty() -> firstQueue.removeAt(0)
                secondQueue.isNotEmpty() -> secondQueue.removeAt(0)
                thirdQueue.isNotEmpty() -> thirdQueue.removeAt(0)
                fourthQueue.isNotEmpty() -> fourthQueue.removeAt(0)
                else -> null
            }
        }

        fun clearAll() {
            firstQueue.clear(); secondQueue.clear(); thirdQueue.clear(); fourthQueue.clear()
            // pendingLinks is cleared with the queues, so reset leaves nothing behind.
            pendingLinks.clear()
        }

        private fun notifyAdded(link: String) { /* no-op */ }
    }

    // -------------------------------------------------------------------
    // LinkRequest
    // -------------------------------------------------------------------

    class LinkRequest(
        val episode: EpisodeBaseModel,
        val videoType: String,
        val quality: Int,
        val downloadLink: Boolean = false
    ) {
        /**
         * These are re-read from episode on every access, so they follow changes to the episode.
         */
        val linksWrapperModel: LinksWrapperModel get() = episode.getLinksWrapperModelByType(videoType)
        val crunchId: Int get() = episode.getCrunchId(videoType)
        /**
         * Only an exact "dub" selects the dub id. Any other type, including "DUB", gives the sub
         * id.
         */
        val dubOrSubId: String get() = if (videoType == "dub") episode.kaDubId else episode.kaSubId
        val videoId2: Int get() = episode.videoId

        /**
         * Requests match on videoId, quality, videoType and downloadLink only. Two episode objects
         * with the same videoId make equal requests, and hashCode uses the same four fields.
         */
        override fun equals(other: Any?): Boolean {
            return other is LinkRequest && other.episode.videoId == episode.videoId &&
                other.quality == quality && other.videoType == videoType && other.downloadLink == downloadLink
        }

        override fun hashCode(): Int {
            var result = episode.videoId.hashCode()
            result = 31 * result + videoType.hashCode()
            result = 31 * result + quality.hashCode()
            result = 31 * result + downloadLink.hashCode()
            return result
        }

        override fun toString(): String {
            return "LinkRequest(episode=$episode, videoType=$videoType, quality=$quality, downloadLink=$downloadLink)"
        }
    }

    // -------------------------------------------------------------------
    // LinkChecker
    // -------------------------------------------------------------------

    companion object LinkChecker {

        fun createResolver(): LinkHelper {
            return LinkHelper()
        }

        private fun isLinkWorking(link: String): Boolean {
            DebugLogger.log("isLinkWorking:link $link")
            val response = fetchLinkResponse(link)
            // Any failure, including a timeout or a malformed URL, gives a null response and
            // counts as not working. A non-2xx answer to the HEAD request also counts as not
            // working.
            return response != null && response.isSuccessful
        }

        private fun fetchLinkResponse(link: String): Response? {
            return try {
                val request = Request.Builder().url(link).head().build()
                val timeoutSeconds = App.instance.myPrefs.linkCheckTimeout
                // Derives a separate client for this check, so the timeouts from preferences apply
                // here and leave the shared client's settings as they were.
                App.instance.okHttpClient.newBuilder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build()
                    .newCall(request)
                    .execute()
            } catch (e: Exception) {
                DebugLogger.log("getHttpHeader#Exception: ${e.message}")
                null
            }
        }
    }
}
