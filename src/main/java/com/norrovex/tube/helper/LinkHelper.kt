package com.norrovex.tube.helper

import android.net.Uri
import android.text.TextUtils
import com.norrovex.tube.App
import com.norrovex.tube.model.EpisodeBaseModel
import com.norrovex.tube.model.LinksWrapperModel
import com.norrovex.tube.model.LocalLinkIds
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import unnamed.DebugLogger
import unnamed.VideoApi

/**
 * Gathers video links for one LinkRequest from several sources at once and sends them on
 * linkChannel in a fixed priority order; a null on the channel marks the end of the run.
 *
 * Open so that LinkHelperWithWeb can subclass it; getVideoLinkFromStreaMangoWithWebView resolves
 * links only on that subclass.
 */
open class LinkHelper {

    interface LinkCallback {
        fun onLinkReceived(linkInfo: LinkInfo?)
    }

    private var busy: Boolean = false
    private var linkChannel: Channel<LinkInfo?>? = null
    private var job: Job? = null
    private var extractComplete = false
    private var linkRequest: LinkRequest? = null
    private var links: MutableList<String> = ArrayList()

    /**
     * Source ids already used in the current run, so the later anime9, streammango and
     * vidStreaming steps skip an id that has already given a link.
     */
    private var linkBuffer: MutableList<String?> = Collections.synchronizedList(ArrayList<String?>())
    private var linkCache = LinkCollector()
    private var isFilterApplied: Boolean = false

    /** Pages the WebView subclass has already queried in the current run. */
    protected val visitedUrls: MutableList<String> = ArrayList()

    fun getLinks(): List<String> {
        return links
    }

    fun getLinkRequest(): LinkRequest? {
        return linkRequest
    }

    fun startLinkExtract2(linkRequest: LinkRequest): LinkHelper {
        DebugLogger.log("nextLinkDebug startLinkExtract() called with: linkRequest: $linkRequest")
        // A repeated request for the same LinkRequest while a run is busy keeps that run going;
        // any other request resets and starts over.
        if (this.linkRequest == linkRequest && busy) {
            DebugLogger.log("startLinkExtract() ignored already extracting")
            return this
        }

        reset()
        this.linkRequest = linkRequest
        // UNLIMITED capacity means send never suspends, so extraction is never held up by a slow
        // reader.
        linkChannel = Channel(Channel.UNLIMITED)
        busy = true
        links = ArrayList()

        DebugLogger.log("startLinkExtract() launch")
        // Runs on IO: besides awaiting the IO-dispatched jobs, the run makes blocking network calls
        // itself (reports, anime9, mp4upload, vidstreaming), which the main thread must not make.
        job = GlobalScope.launch(Dispatchers.IO) {
            linkExtractInternal(linkRequest)
        }
        DebugLogger.log("startLinkExtract() after launch")
        return this
    }

    suspend fun linkExtractInternal(c: LinkRequest) {
        val linksWrapperModel = c.linksWrapperModel
        DebugLogger.log("linkExtractInternal() called with: linkRequest = [$linksWrapperModel]")

        // All sources start here in parallel, but their results are awaited and consumed in a
        // fixed order: crunch, anime9, gogo, kissanime, otaku.
        val crunchyJob = GlobalScope.async(Dispatchers.IO) {
            getVideoLinkFromCrunchId(c.crunchId)
        }

        var anime9JobRapid = GlobalScope.async(Dispatchers.IO) {
            val qualities = linksWrapperModel?.anime9RapidQualities
            // Without a quality list the plain id is used; otherwise the id for c.quality is used.
            val id = if (qualities.isNullOrEmpty()) linksWrapperModel?.anime9RapidId else linksWrapperModel?.getAnime9RapidIdByQuality(c.quality)
            getRapidVideoLinkById(c, id, "anime9_rapid_id")
        }

        var gogoRapidJob = GlobalScope.async(Dispatchers.IO) {
            val qualities = linksWrapperModel?.gogoRapidQualities
            val id = if (qualities.isNullOrEmpty()) linksWrapperModel?.gogoRapidId else linksWrapperModel?.getGogoRapidIdByQuality(c.quality)
            getRapidVideoLinkById(c, id, "gogo_rapid_id")
        }

        val otakuRapidJob = GlobalScope.async(Dispatchers.IO) {
            val qualities = linksWrapperModel?.otakuRapidQualities
            val id = if (qualities.isNullOrEmpty()) linksWrapperModel?.otakuRapidId else linksWrapperModel?.getOtakuRapidIdByQuality(c.quality)
            getRapidVideoLinkById(c, id, "otaku_rapid_id")
        }

        val anime9JobRapid2 = GlobalScope.async(Dispatchers.IO) {
            getLinkFromAnim9(linksWrapperModel?.getAnime9Ids()?.rapid)
        }

        val kissAnimeJob = GlobalScope.async(Dispatchers.IO) {
            getRapidVideoLinkById(c, c.dubOrSubId, "ka_rapid_id")
        }

        //Server
        val serverLinkJob = GlobalScope.async(coroutineContext) {
            // Started 3 s late and awaited near the end, so the server lookup overlaps the rapid
            // lookups; its result is only logged.
            delay(3000)
            getWrapperLinksFromServerAndExtractLink(c)
        }

        val animePlanetJob = GlobalScope.async(coroutineContext + Dispatchers.IO) {
            // A 480 request starts at once; any other quality waits 5 s first.
            delay(if (c.quality == 480) 0L else 5000L)
            extractVideoLinksFromAnimePlanetId(c)
        }

        DebugLogger.log("Try anime9Rapid")
        val crunchId = crunchyJob.await()
        DebugLogger.log("crunchLink: $crunchId")
        if (!crunchId.isNullOrEmpty()) {
            reportVideoLink(c.videoId2, c.videoType, c.quality, crunchId, "crunch")
            // A crunch link is always reported as 720.
            consumeLink(LinkInfo(c, c.episode.toString()).setResult(crunchId, 720), "crunch")
        }

        val anime9Rapid = anime9JobRapid.await()
        if (anime9Rapid.hasResultLink()) {
            linkBuffer.add(linksWrapperModel?.anime9RapidId)
            consumeLink(anime9Rapid, "anime9RapidVideoId")
        }

        val gogoRapid = gogoRapidJob.await()
        if (gogoRapid.hasResultLink()) {
            linkBuffer.add(linksWrapperModel?.gogoRapidId)
            consumeLink(gogoRapid, "gogoRapidId")
        }

        val kissAnime = kissAnimeJob.await()
        if (kissAnime.hasResultLink()) {
            linkBuffer.add(c.dubOrSubId)
            consumeLink(kissAnime, "kissanime")
        }

        val otakuRapid = otakuRapidJob.await()
        if (otakuRapid.hasResultLink()) {
            linkBuffer.add(linksWrapperModel?.otakuRapidId)
            consumeLink(otakuRapid, "otakuRapidId")
        }

        // Use the rapid link resolved from the anime9 ids when the anime9 rapid id gave nothing
        if (linksWrapperModel?.anime9RapidId.isNullOrEmpty() || !anime9Rapid.hasResultLink()) {
            val rapidLink = anime9JobRapid2.await()
            if (!rapidLink.isNullOrEmpty()) {
                val anime9RapidFromAnime9 = getRapidVideoLink(c, rapidLink, "anime9_rapid_id", false)
                // Consumed only when the id-based anime9 lookup gave no link, so the same source
                // is not sent twice.
                if (!anime9Rapid.hasResultLink() && anime9RapidFromAnime9.hasResultLink()) {
                    linkBuffer.add(extractRapidId(rapidLink))
                    consumeLink(anime9RapidFromAnime9, "anime9Id")
                }
            }
        }

        extractLinksFromApi(c)

        // Retry the anime9 rapid id without quality
        if (!anime9Rapid.hasResultLink()
                || (linksWrapperModel?.getAnime9RapidIdByQuality(c.quality).isNullOrEmpty()
                        && !linksWrapperModel?.anime9RapidId.isNullOrEmpty())) {
            anime9JobRapid = GlobalScope.async(Dispatchers.IO) {
                getRapidVideoLinkById(c, linksWrapperModel?.anime9RapidId, "anime9_rapid_id")
            }
            val anime9RapidNoQuality = anime9JobRapid.await()
            if (anime9RapidNoQuality.hasResultLink()) {
                linkBuffer.add(linksWrapperModel?.anime9RapidId)
                consumeLink(anime9RapidNoQuality, "anime9RapidVideoIdNoQuality")
            }
        }

        // Retry the gogo rapid id without quality
        if (!gogoRapid.hasResultLink()
                || (linksWrapperModel?.getGogoRapidIdByQuality(c.quality).isNullOrEmpty()
                        && !linksWrapperModel?.gogoRapidId.isNullOrEmpty())) {
            gogoRapidJob = GlobalScope.async(Dispatchers.IO) {
                getRapidVideoLinkById(c, linksWrapperModel?.gogoRapidId, "gogo_rapid_id")
            }
            val gogoRapidNoQuality = gogoRapidJob.await()
            if (gogoRapidNoQuality.hasResultLink()) {
                linkBuffer.add(linksWrapperModel?.gogoRapidId)
                consumeLink(gogoRapidNoQuality, "gogoRapidIdNoQuality")
            }
        }

        val serverLinks = serverLinkJob.await()
        DebugLogger.log("serverLInks: $serverLinks")
        animePlanetJob.await()

        //Anime9
        val mp4UploadId = linksWrapperModel?.getAnime9Ids()?.mp4upload
        // The id is marked as used before the fetch, so a failed fetch is not tried again in this
        // run.
        if (!mp4UploadId.isNullOrEmpty() && !linkBuffer.contains(mp4UploadId)) {
            linkBuffer.add(mp4UploadId)

            val mp4Link = getLinkFromAnim9(mp4UploadId)
            DebugLogger.log("mp4Link: $mp4Link")
            if (!mp4Link.isNullOrEmpty()) {
                val mp4VideoLink = getLinkFromMp4UploadLink(mp4Link)
                DebugLogger.log("mp4VideoLink: $mp4VideoLink")
                if (mp4VideoLink != null) {
                    // Lower-tier links go into linkCache queues and are sent only after every
                    // direct source has been tried.
                    linkCache.addToSecondQueue(mp4VideoLink)
                }
            }
        }

        val streamMangoId = linksWrapperModel?.getAnime9Ids()?.streammango
        if (!streamMangoId.isNullOrEmpty() && !linkBuffer.contains(streamMangoId)) {
            linkBuffer.add(streamMangoId)
            val streamMangoLink = getVideoLinkFromStreaMango(streamMangoId)
            DebugLogger.log("streamMangoLink: $streamMangoLink")
            if (!streamMangoLink.isNullOrEmpty()) {
                linkCache.addToThirdQueue(streamMangoLink)
            }
        }

        val vidStreamingId = linksWrapperModel?.vidStreamingId
        if (!vidStreamingId.isNullOrEmpty() && !linkBuffer.contains(vidStreamingId)) {
            linkBuffer.add(vidStreamingId)
            val streamingLink = getStreamingLinkFromVidStreaming(vidStreamingId)
            if (!streamingLink.isNullOrEmpty()) {
                linkCache.addToFourthQueue(streamingLink)
            }
        }

        val channel = linkChannel
        // Skips the final flush when the channel is gone or already closed for sending.
        if (channel != null && !channel.isClosedForSend) {
            DebugLogger.log("linkExtractInternal() channel null send to finish stream")

            // Drains every queued lower-tier link, each tagged as 720, before the end marker.
            while (linkCache.hasLinks()) {
                val weakLink = linkCache.nextLink()
                if (!weakLink.isNullOrEmpty()) {
                    val linkInfo = LinkInfo(c, weakLink).setResult(weakLink, 720)
                    DebugLogger.log("channelDebug send: weakLink: $linkInfo")
                    // Through consumeLink, so a download request drops stream-only links here too
                    consumeLink(linkInfo, "weakLink")
                }
            }
            DebugLogger.log("channelDebug send null")
            // Null tells the reader that no more links will follow.
            linkChannel?.send(null)
            // Closed after the end marker, so a later getNextLink gets null instead of waiting
            linkChannel?.close()
        }

        busy = false

        DebugLogger.log("linkExtractInternal() complete with: linksWrapperModel = [$linksWrapperModel]")
    }

    suspend fun extractLinkFromServerWrapperLinks(
        linkRequest: LinkRequest,
        localLinkIds: LocalLinkIds
    ) {

        // add link from anime9 rapid id
        localLinkIds.run {
            if (!anime9RapidId.isNullOrEmpty() && !linkBuffer.contains(anime9RapidId)) {
                linkBuffer.add(anime9RapidId)
                val a9RapidLink = getLinkFromAnim9(anime9RapidId)
                DebugLogger.log("getLinkFromAnim9: id: $anime9RapidId rapidLink: $a9RapidLink")

                if (!a9RapidLink.isNullOrEmpty()) {
                    val rapidInfo = getRapidVideoLink(linkRequest, a9RapidLink, "anime9_rapid_id", false)
                    DebugLogger.log("getRapidVideoLink: rapidLink: $a9RapidLink videoLInk: ${rapidInfo.resultLink}")
                    if (rapidInfo.hasResultLink()) {
                        consumeLink(rapidInfo, "rapidFromServer")
                    }
                }
            }

            // add link from gogo rapid id
            if (!gogoRapidId.isNullOrEmpty() && !linkBuffer.contains(gogoRapidId)) {
                val rapidInfo = getRapidVideoLinkById(
                    linkRequest,
                    gogoRapidId,
                    "gogo_rapid_id"
                )
                if (rapidInfo.hasResultLink()) {
                    consumeLink(rapidInfo, "gogoRapidIdFromServer")
                }
            }

            // add link from anime1 id
            if (!anime1Id.isNullOrEmpty()) {
                val anime1Link = scrapeAnime1Link(anime1Id, linkRequest.videoType)
                if (!anime1Link.isNullOrEmpty()) {
                    val linkInfo = LinkInfo(linkRequest, anime1Id!!).setResult(anime1Link, 720)
                    consumeLink(linkInfo, "anime1")
                }
            }
            // add link from animepill id
            if (!animepill.isNullOrEmpty()) {
                val animepillLink = extractLinkFromAnimePill(animepill!!)
                if (!animepillLink.isNullOrEmpty()) {
                    val linkInfo = LinkInfo(linkRequest, animepill!!).setResult(animepillLink, 480)
                    consumeLink(linkInfo, "animepill")
                }
            }

            // add link from animePlusId id
            if (!animeplusLink.isNullOrEmpty() && (linkRequest.videoType != "sub")) {
                val link = getLinkFromAnimePlus(animeplusLink!!)
                if (!link.isNullOrEmpty()) {
                    val linkInfo = LinkInfo(linkRequest, animeplusLink!!).setResult(link, 480)
                    consumeLink(linkInfo, "animeplus")
                }
            }


            // add streamMango from a9 id
            if (!anime9StreamMangoId.isNullOrEmpty() && !linkBuffer.contains(
                    anime9StreamMangoId
                )
            ) {
                linkBuffer.add(anime9StreamMangoId)
                val streamMango = getVideoLinkFromStreaMango(anime9StreamMangoId!!)
                if (!streamMango.isNullOrEmpty()) {
                    linkCache.addToThirdQueue(streamMango)
                }
            }

            // add link from gogo stream mango id
            if (!gogoStreamMangoId.isNullOrEmpty() && !linkBuffer.contains(gogoStreamMangoId)) {
                linkBuffer.add(gogoStreamMangoId)

                val id = buildStreamangoUrl(gogoStreamMangoId)
                val streamMango = getVideoLinkFromStreaMangoWithWebView(id)
                DebugLogger.log("streamMangoLink: $streamMango")

                if (!streamMango.isNullOrEmpty()) {
                    linkCache.addToThirdQueue(streamMango)
                }
            }


            // add stream link from vid stream id
            if (!gogoVidStreamingId.isNullOrEmpty() && !linkBuffer.contains(
                    gogoVidStreamingId
                )
            ) {
                linkBuffer.add(gogoVidStreamingId)
                val vidstreamingLink =
                    getStreamingLinkFromVidStreaming(gogoVidStreamingId!!)
                if (!vidstreamingLink.isNullOrEmpty()) {
                    linkCache.addToFourthQueue(vidstreamingLink)
                }
            }
        }

    }

    private fun scrapeAnime1Link(
        animei1Id: String?,
        type: String?
    ): String? {
        if (animei1Id.isNullOrEmpty()) {
            return null
        }
        try {

            val url = System.getProperty("host.anime1.url", "http://www.anime1.com") + "/watch/$animei1Id"

            val request = Request.Builder().url(url).header(
                "user-agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
            )
                .header("referer", url).get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return null
            }
            val r1 = response.body()?.string()

            if (type == "dub") {
                if (r1 == null || !r1.contains("English Dubbed")) {
                    return null
                }
            }
            if (r1 != null) {
                val html = r1.substringAfter("file: \"").substringBefore("\",")
                if (html.isNotEmpty() && html.startsWith("http")) {
                    return html
                }
            }

        } catch (e: Exception) {
            DebugLogger.log(e.message ?: "error")
        }

        return null
    }


    private fun fetchAnimePlusLink(id: String?): String? {
        if (id.isNullOrEmpty()) {
            return null
        }
        try {

            val url = System.getProperty("host.animeplus.url", "http://api.animeplus.tv") + "/GetVideos/$id?direct"

            val request = Request.Builder().url(url).header(
                "user-agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
            )
                .header("referer", url)
                .get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()
            if (!response.isSuccessful) return null
            val r1 = response.body()?.string()?.replace("[[", "")?.replace("]]", "")
            val linkModel = Gson().fromJson(r1, AnimePlusModel::class.java)
            return linkModel.link
        } catch (e: Exception) {
            DebugLogger.log(e.message ?: "")

        }
        return null
    }

    private fun fetchAnimeMobileLink(id: String?): String? {
        if (id.isNullOrEmpty()) return null
        try {

            val url = System.getProperty("host.animemobile.url", "http://www.animemobile.com") + "/service/v2/mobile2.php?episode_id=$id"

            val request = Request.Builder().url(url).header(
                "user-agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
            )
                .header("referer", url)
                .get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()
            if (!response.isSuccessful) return null
            val responseString = response.body()?.string()

            val type = object : TypeToken<List<AnimePlusModel>>() {}.type
            val linkModels = Gson().fromJson<List<AnimePlusModel>>(responseString, type)
            return System.getProperty("host.anime1files.url", "http://st6.anime1.com") + linkModels[0].link
        } catch (e: Exception) {
            DebugLogger.log(e.message ?: "error")
        }
        return null
    }

    /**
     * Returns null for an empty link or a non-2xx response. Otherwise the pair is (Rapidvideo
     * iframe result, OSPlayer result), and either part may be null.
     */
    private suspend fun getLinkOtakustream(link: String?): Pair<String?, String?>? {
        if (link.isNullOrEmpty())
            return null

        DebugLogger.log("getLinkOtakustream: $link")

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
                val body = response.body()?.string()
                if (!body.isNullOrEmpty()) {
                    if (body.contains("Rapidvideo", ignoreCase = true)) {
                        val jsoupDoc = Jsoup.parse(body)
                        val iframeMatch = jsoupDoc?.select("#Rapidvideo iframe")?.first()
                        if (iframeMatch != null && iframeMatch.hasAttr("src")) {
                            val src = iframeMatch.attr("src")
                            DebugLogger.log("getLinkOtakustream: src: $src")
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

                        DebugLogger.log("getLinkOtakustream: osPlayerLink: $osPlayerlink")

                        if (osPlayerlink.isNotBlank() && osPlayerlink.contains("/player.php")) {
                            alternativeVideo = getVideoLinkFromOtakuStreamWrapper(osPlayerlink)
                        } else
                            alternativeVideo = null
                    }
                }
            } else {
                DebugLogger.log("getLinkOtakustream: response unsuccessful")
                return null
            }
        } catch (e: Exception) {
            DebugLogger.log("getLinkOtakustream: exception: ${e.message ?: "error"}")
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

        DebugLogger.log("getVideoLinkFromOtakuStreamWrapper: wrapperLInk: $wrapperLink")

        var video: String? = null
        try {
            // The wrapper path is appended as-is, so it needs a leading slash, as in
            // "/player.php?...".
            val fullUrl = System.getProperty("host.hitanime.url", "https://hitanime.io") + "/api/android$wrapperLink"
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
                val body = response.body()?.string()
                val jsoupDoc = Jsoup.parse(body)
                val iframeMatch = jsoupDoc?.select("iframe")?.first()
                if (iframeMatch != null && iframeMatch.hasAttr("src")) {
                    val src = iframeMatch.attr("src")
                    DebugLogger.log("getVideoLinkFromOtakuStreamWrapper: src: $src")
                    if (!src.isNullOrEmpty()) {
                        video = src
                    }
                }
            } else {
                DebugLogger.log("getVideoLinkFromOtakuStreamWrapper: response unsuccessful")
                response.close()
                return null
            }
        } catch (e: Exception) {
            DebugLogger.log("getVideoLinkFromOtakuStreamWrapper: exception: ${e.message ?: "error"}")
        }

        return video
    }


    /**
     * If the channel is open, receive() suspends until a link arrives.
     */
    private suspend fun getNextLinkInternal(callback: LinkCallback) {
        DebugLogger.log("nextLinkDebug getNextLinkInternal() called channelClose: ${linkChannel?.isClosedForReceive}")

        var received: LinkInfo? = null
        val channel = linkChannel
        if (channel != null && !channel.isClosedForReceive)
            try {
                received = channel.receive()
            } catch (e: ClosedReceiveChannelException) {
                // closed after the end marker: no more links follow
            }
        DebugLogger.log("getNextLinkInternal() channelDebug: received: $received")

        // Cleared before the callback so the listener can ask for the next link from inside
        // onLinkReceived.
        extractComplete = false

        // Fall back to the next collected link when the channel gave nothing
        val request = linkRequest
        // Links from the cache are always labelled 720, whatever their real quality.
        if (received == null && linkCache.hasLinks() && request != null) {
            DebugLogger.log("getNextLinkInternal() channelDebug: received: weak reference $received")
            val link = linkCache.nextLink()
            received = LinkInfo(linkRequest = request, linkToParse = link!!)
                                    .setResult(quality = 720, resultParsedLink = link)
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
            DebugLogger.log("nextLinkDebug getNextLink() *ignoreAlreadyExtracting")
            return
        }
        else
            DebugLogger.log("nextLinkDebug getNextLink() called")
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
       return s?.let { System.getProperty("host.streamango.url", "https://streamango.com") + "/embed/$it" }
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

    /**
     * Returns an empty string, never null, when the id is not positive, the media isn't free,
     * there are no streams, or the call throws.
     */
    private fun getVideoLinkFromCrunchId(crunchId: Int) : String{
        var m3u: String = ""
        DebugLogger.log("cruncId: $crunchId")
        if (crunchId > 0) {
            try {
                val api: VideoApi = ApiClientFactory.companion.createVideoApi()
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
                if (App.appConfigOrDefault.isDebugEnabled) {
                    DebugLogHelper.sendVideoLogs(linkRequest?.videoId2 ?: 0, "getVideoLinkFromCrunchId#Exception: ${e.message}\nlinkRequest: $linkRequest, crunchId: $crunchId")
                }
            }
        }
        return m3u
    }

	suspend fun getWrapperLinksFromServerAndExtractLink(
		linkRequest: LinkRequest
	): LocalLinkIds? {
		DebugLogger.log("getWrapperLinksFromServerAndExtractLink() called with: linkRequest: $linkRequest")
		try {
			val response = App.instance.retrofitHelper.apiService
				.getWrapperLinks(linkRequest.videoId2, linkRequest.videoType).await()
			var anime9Ids: LinksWrapperModel.Anime9? = null
			var streamangoId: String? = null
			var vidStreamingId: String? = null
			var rapidId: String? = null

			// A failed or empty response skips all extraction and returns null.
			if (response != null && response.isSuccess && response.data != null) {

				//Anime9links
				if (!response.data?.getAnime9().isNullOrEmpty()) {
					if (response.data?.getAnime9Episode() != null) {
						anime9Ids = getIdsFromAnime9(response.data?.getAnime9()!!, response.data?.getAnime9Episode()!!)
					}
				}
				DebugLogger.log("anime9Ids: $anime9Ids")

				//GogoLinks
				if (!response.data?.getGogo().isNullOrEmpty()) {
					// Each matching link reassigns its id, so the last matching link decides it,
					// and a link that fails isValidId resets that id to null.
					for (link in getLinksFromGogo(response.data!!.getGogo()!!)) {
						link.contains("vidstreaming")
						// Hosts are tested in this order, so a link matching several counts only
						// for the first.
						if (link.contains("vidstreaming.io/streaming.php")) {
							vidStreamingId = extractVidStreamingId(link).takeIf { isValidVideoId(it) }
						} else if (link.contains("rapidvideo")) {
							rapidId = extractRapidId(link).takeIf { isValidVideoId(it) }
						} else if (link.contains("streamango.com")) {
							streamangoId = extractStreamangoId(link).takeIf { isValidVideoId(it) }
						}
					}
				}

				//OtakuLinks
				if (!response.data?.getOtaku().isNullOrEmpty()) {
					val otakuLinks = getLinkOtakustream(response.data?.getOtaku())
					DebugLogger.log("otakuLinks: $otakuLinks")

					// first is treated as a rapidvideo candidate and second as a fembed candidate;
					// each is checked by substring, ignoring case.
					val otakuRapidLink = otakuLinks?.first
					if (!otakuRapidLink.isNullOrBlank() && otakuRapidLink.contains("rapidvideo", ignoreCase = true)) {
						val rapidLink = getRapidVideoLink(linkRequest, otakuRapidLink, "otaku_rapid_id", false)
						if (rapidLink.hasResultLink()) {
							consumeLink(rapidLink, "rapidFromOtaku")
						}
					}

					val otakuFembedLink = otakuLinks?.second
					if (!otakuFembedLink.isNullOrBlank() && otakuFembedLink.contains("fembed.com", ignoreCase = true)) {
						val otakuFembedVideoLink = getVideoLinkFromFembedId(extractFembedId(otakuFembedLink))
						DebugLogger.log("otakuFembedVideoLink: $otakuFembedVideoLink")

						if (!otakuFembedVideoLink.isNullOrBlank()) {
							linkCache.addToSecondQueue(otakuFembedVideoLink)
						}
					}
				}

				// Only start the background fetch when at least one id was found
				if (!streamangoId.isNullOrEmpty() || !vidStreamingId.isNullOrEmpty() || !rapidId.isNullOrEmpty() || anime9Ids != null) {
					// Not awaited, so the ids are returned before this fetch finishes; rapidId is
					// not passed to it.
					GlobalScope.launch {
						try {
							App.instance.retrofitHelper.apiService.updateWrapperIds(linkRequest.videoId2, linkRequest.videoType, vidStreamingId, streamangoId,
								anime9Ids?.getRapid(), anime9Ids?.getStreammango(), anime9Ids?.getMp4upload(), anime9Ids?.getF5Beta()).await()
						} catch (e: Exception) {
							DebugLogger.log(e.message ?: "error")
						}
					}
				}

				// Arguments are positional, so this order must match the LocalLinkIds constructor.
				val ids = LocalLinkIds(
					rapidId,
					anime9Ids?.getRapid(),
					anime9Ids?.getStreammango(),
					streamangoId,
					vidStreamingId,
					response.data?.getAnimeplus(),
					anime9Ids?.getMp4upload(),
					response.data?.getAnime1(),
					response.data?.getAnimepill()
				)

				DebugLogger.log("linkIds: $ids")
				extractLinkFromServerWrapperLinks(linkRequest, ids)
				return ids
			}
			
		} catch (e: Exception) {
			// Any exception, including one from await, ends with a null result.
			DebugLogger.log(e.message ?: "error")

			// Reported only when debug is enabled.
			if (App.appConfigOrDefault.isDebugEnabled) {
			    DebugLogHelper.sendVideoLogs(linkRequest.videoId2, "getWrapperLinksFromServerAndExtractLink#Exception: ${e.message}\nlinkRequest: $linkRequest")
			}
		}

		DebugLogger.log("getWrapperLinksFromServerAndExtractLink() complete")
		return null
	}

    /**
     * parses the TrollVid Video link from Mp4.sh
     */
    private fun getLinkFromMp4Sh(mp4ShId: String?): String? {

        if (mp4ShId.isNullOrEmpty()) return null

        linkBuffer.add(mp4ShId)

        val mp4ShLink = "$MP4_SH_EMBED_LINK_ROOT$mp4ShId"

        return getLinkFromTrollVidId(mp4ShLink)
    }

    private suspend fun consumeLink(
        linkInfo: LinkInfo,
        linkName: String
    ) {
        val channel = linkChannel
        // A lookup of a run that was reset sends nothing to the next run's reader.
        if (!coroutineContext.isActive) return
        if (channel != null && !channel.isClosedForSend && linkInfo.hasResultLink()) {
            // downloads only take progressive files, stream formats are skipped
            if (linkInfo.linkRequest.downloadLink &&
                Util.inferContentType(Uri.parse(linkInfo.resultLink), null) != C.TYPE_OTHER
            ) {
                DebugLogger.log("channelDebug send: ignoreDownload link: $linkName: $linkInfo")
                return
            }

            DebugLogger.log("channelDebug send: $linkName: $linkInfo")

            linkChannel?.send(linkInfo)
        }
    }

    private suspend fun extractVideoLinksFromAnimePlanetId(linkRequest: LinkRequest) {
        val idPair = extractWrapperIdsFromAnimePlanetId(
            linkRequest.episode.apId,
            linkRequest.videoType
        )

        idPair ?: return

        if (!idPair.first.isNullOrBlank()) {
            val mp4ShLink = getLinkFromMp4Sh(idPair.first)

            if (!mp4ShLink.isNullOrBlank()) {
                // consume link
                val item = LinkInfo(linkRequest, idPair.first ?: "").setResult(mp4ShLink, 480)
                consumeLink(item, "trollvid")
            }
        }

        if (!idPair.second.isNullOrBlank()) {
            val mp4Link = getLinkFromMp4UploadId(idPair.second)
            if (!mp4Link.isNullOrBlank()) {
                DebugLogger.log("extractVideoLinksFromAnimePlanetId#mp4Link: $mp4Link")
                linkCache.addToSecondQueue(mp4Link)
            }
        }
    }

    /**
     * reads the trollvid id (first) and the mp4upload id (second) of an Anime-Planet episode
     */
    private fun extractWrapperIdsFromAnimePlanetId(
        episodeId: String?,
        videoType: String?
    ): Pair<String?, String?>? {

        if (episodeId.isNullOrEmpty()) return null

        val animePlanetLink = "$ANIME_PLANET_WATCH_ROOT$episodeId"

        try {

            val request: Request = Request.Builder()
                .url(animePlanetLink)
                .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                .header(JSOUP_REQUEST_HEADER_REFERER, animePlanetLink)
                .get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()

            if (!response.isSuccessful) {
                DebugLogger.log("extractWrapperIdsFromAnimePlanetId Error: response unsuccessful")
                response.close()
                return null
            }

            val apResponse = response.body()?.string()

            if (apResponse.isNullOrEmpty()) return null

            val wrapperIdsJsonHtml = apResponse
                .substringAfter("var episode_videos = ").substringBefore(";")
            if (wrapperIdsJsonHtml.isBlank()) {
                return null
            }

            var vidId: String? = null
            var uploadId: String? = null
            val videosArray = JSONArray(wrapperIdsJsonHtml)

            for (i in 0 until videosArray.length()) {
                val v = videosArray.getJSONObject(i)

                val woopType =
                    if (videoType == "dub") "dubbed" else "subbed"

                if (v.getString("type").equals(woopType, ignoreCase = true)) {
                    if (v.getString("host").equals("mp4upload", ignoreCase = true)) {
                        uploadId = v.getString("id")
                    } else if (v.getString("host").equals("trollvid", ignoreCase = true)) {
                        vidId = v.getString("id")
                    }
                }
            }

            if (!vidId.isNullOrBlank() || !uploadId.isNullOrBlank()) {
                return Pair(
                    vidId,
                    uploadId
                )
            }
        } catch (e: Exception) {
            DebugLogger.log("extractWrapperIdsFromAnimePlanetId Error: " + e.message)
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.videoId2 ?: 0,
                    "extractWrapperIdsFromAnimePlanetId#Exception: " + e.message + "\n" +
                        "linkRequest: " + linkRequest + ", link: " + animePlanetLink
                )
            }
        }

        DebugLogger.log("mp4UploadError: no link found")
        return null
    }

    private fun getLinkFromTrollVidId(embedLink: String): String? {

        try {

            // make network request
            val request: Request = Request.Builder()
                .url(embedLink)
                .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                .header(JSOUP_REQUEST_HEADER_REFERER, ANIME_PLANET_WATCH_ROOT)
                .get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()

            if (!response.isSuccessful) {
                DebugLogger.log("getLinkFromTrollVidId Error: response unsuccessful")
                response.close()
                return null
            }

            val videoStart = "<source src=\""
            val videoStop = "\" "

            // parse TrollVid @url String
            val videoUrl = response.body()?.string()
                ?.substringAfter(videoStart)
                ?.substringBefore(videoStop)

            if (!videoUrl.isNullOrEmpty()) {
                val decodedLink = URLDecoder.decode(videoUrl, "UTF-8")
                if (decodedLink.startsWith("https")) {
                    return decodedLink
                }
            }
        } catch (e: Exception) {
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.videoId2 ?: 0,
                    "getLinkFromTrollVidId#Exception: " + e.message + "\n" +
                        "link: $embedLink, linkRequest: $linkRequest"
                )
            }
        }

        return null
    }

    private fun getLinkFromMp4UploadId(mp4UploadId: String?): String? {

        if (mp4UploadId.isNullOrEmpty()) return null

        return getLinkFromMp4UploadLink("$EMBED_LINK_MP4UPLOAD_ROOT$mp4UploadId$EMBED_LINK_MP4UPLOAD_LAST")
    }

    private fun getLinkFromMp4UploadLink(mp4Link: String?): String? {

        if (mp4Link.isNullOrEmpty()) return null

        try {

            val request: Request = Request.Builder()
                .url(mp4Link)
                .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                .header(JSOUP_REQUEST_HEADER_REFERER, mp4Link)
                .get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()

            if (!response.isSuccessful) {
                DebugLogger.log("mp4UploadError: response unsuccessful")
                response.close()
                return null
            }

            val stringResponse = response.body()?.string()

            // markers around the "video id|port" part of the packed player script
            val idMarkers = listOf(
                Pair("pause|mp4|_|", "|Video|file"),
                Pair("show|pause|mp4|", "|Video|file"),
                Pair("image|mp4|video|", "|setup|jwplayer"),
                Pair("pause|mp4|719|", "|Video|file")
            )

            var idAndPort: List<String>? = null
            for ((start, stop) in idMarkers) {
                idAndPort = stringResponse?.substringAfter(start)?.substringBefore(stop)?.split("|")
                if (idAndPort != null && idAndPort.size == 2) {
                    break
                }
            }

            // markers around the server sub domain
            val serverMarkers = listOf(
                Pair("|href|append|", "|true|"),
                Pair("|quot|100|", "|complete|play|")
            )

            var server: String? = null
            for ((start, stop) in serverMarkers) {
                server = stringResponse?.substringAfter(start)?.substringBefore(stop)
                if (!server.isNullOrEmpty() && server.length > 2 && server.length < 5) {
                    break
                }
            }

            if (idAndPort != null && idAndPort.size == 2 && !server.isNullOrEmpty()) {
                val videoLink = (System.getProperty("host.mp4upload.files.url") ?: "https://" + server + ".mp4upload.com:" + idAndPort[1]) + "/d/" +
                    idAndPort[0] + "/video.mp4"
                if (isLinkWorking(videoLink)) {
                    DebugLogger.log("mp4UploadError: link: $videoLink")
                    return videoLink
                }
            }
        } catch (e: Exception) {
            DebugLogger.log("mp4UploadError: " + e.message)
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.videoId2 ?: 0,
                    "getLinkFromMp4UploadLink#Exception: " + e.message + "\n" +
                        "linkRequest: " + linkRequest + ", mp4Link: " + mp4Link
                )
            }
        }

        DebugLogger.log("mp4UploadError: no link found")
        return null
    }

    private fun extractLinkFromAnimePill(animePillLink: String?): String? {

        if (animePillLink.isNullOrEmpty()) return null

        try {

            val request: Request = Request.Builder()
                .url(animePillLink)
                .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                .header(JSOUP_REQUEST_HEADER_REFERER, animePillLink)
                .get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()

            if (!response.isSuccessful) {
                response.close()
                return null
            }

            val mirrors = Jsoup.parse(response.body()?.string())
                .getElementsByClass("js-mirrors")
                .first()

            if (mirrors != null) {
                for (mirror in mirrors.children()) {
                    if (mirror.hasAttr("data-src")) {
                        val mirrorLink = mirror.attr("data-src")
                        if (!mirrorLink.isNullOrEmpty() && mirrorLink.contains("mp4upload.", true)) {
                            return getLinkFromMp4UploadLink(mirrorLink)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.videoId2 ?: 0,
                    "extractLinkFromAnimePill#Exception: " + e.message + "\n" +
                        "animepillLInk: " + animePillLink + ", linkRequest: " + linkRequest
                )
            }
        }

        return null
    }

    private fun isValidVideoId(videoId: String?): Boolean {
        return !videoId.isNullOrEmpty() &&
            !videoId.contains(" ") &&
            !videoId.contains(".") &&
            !videoId.contains("/") &&
            !videoId.contains("&") &&
            !videoId.contains("?") &&
            !videoId.contains("\\")
    }

    private fun getStreamingLinkFromVidStreaming(vidStreamingId: String): String? {

        try {

            val vidStreamingLink = System.getProperty("host.vidstreaming.url", "https://vidstreaming.io") + "/streaming.php?id=$vidStreamingId"

            val request: Request = Request.Builder()
                .url(vidStreamingLink)
                .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                .header(JSOUP_REQUEST_HEADER_REFERER, vidStreamingLink)
                .get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()

            if (!response.isSuccessful) {
                response.close()
                return null
            }

            val stringResponse = response.body()?.string()

            if (!stringResponse.isNullOrEmpty() && stringResponse.contains("sources:[{file: '")) {
                val streamLink = stringResponse
                    .substringAfter("sources:[{file: '")
                    .substringBefore("',label:")
                if (streamLink.startsWith("http") && streamLink.endsWith("m3u8")) {
                    return streamLink.replace("\\/", "/")
                }
            }
        } catch (e: Exception) {
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.videoId2 ?: 0,
                    "getStreamingLinkFromVidStreaming#Exception: " + e.message + "\n" +
                        "vidStreamingId: " + vidStreamingId + ", linkRequest: " + linkRequest
                )
            }
        }

        return null
    }

    private fun getLinkFromAnimePlus(animePlusLink: String): String? {

        try {

            val request: Request = Request.Builder()
                .url(animePlusLink)
                .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                .header(JSOUP_REQUEST_HEADER_REFERER, animePlusLink)
                .get()
                .build()

            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()

            if (!response.isSuccessful) {
                response.close()
                return null
            }

            val iframes = Jsoup.parse(response.body()?.string()).select("#streams iframe")

            // first iframe with a non empty source
            var iframeLink: String? = null
            for (iframe in iframes) {
                if (!iframe.hasAttr("src")) {
                    continue
                }
                iframeLink = iframe.attr("src")
                if (!iframeLink.isNullOrEmpty()) {
                    break
                }
            }

            if (!iframeLink.isNullOrEmpty()) {
                val iframeRequest: Request = Request.Builder()
                    .url(iframeLink)
                    .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                    .header(JSOUP_REQUEST_HEADER_REFERER, animePlusLink)
                    .get()
                    .build()

                val iframeResponse = App.instance.okHttpClientWithoutSSL.newCall(iframeRequest).execute()

                if (!iframeResponse.isSuccessful) {
                    iframeResponse.close()
                    return null
                }

                val document = Jsoup.parse(iframeResponse.body()?.string()).toString()
                val videoLink = document
                    .substringAfter(",\"link\":\"")
                    .substringBefore("\",\"")
                if (!videoLink.isNullOrEmpty() && videoLink.startsWith("http")) {
                    return videoLink.replace("\\/", "/")
                }
            }
            return null
        } catch (e: Exception) {
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.videoId2 ?: 0,
                    "getLinkFromAnimePlus#Exception: " + e.message + "\n" +
                        "link: " + animePlusLink + ", linkRequest: " + linkRequest
                )
            }
        }

        return null
    }

    private fun extractVidStreamingId(link: String): String {
        return link.substringAfter("vidstreaming.io/streaming.php?id=").substringBefore("&title=")
    }

    private fun extractStreamangoId(link: String): String {
        return link.substringAfter("streamango.com/embed/")
    }


    suspend fun getLinksFromGogo(gogoLink: String): List<String> {
        DebugLogger.log("gogoLink: $gogoLink")
        val list: MutableList<String> = ArrayList()
        try {
            val request: Request = Request.Builder()
                .url(gogoLink)
                .header(
                    "user-agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
                )
                .header("referer", gogoLink)
                .get()
                .build()
            val response: Response =
                App.instance.okHttpClientWithoutSSL.newCall(request).execute()
            if (!response.isSuccessful) {
                return list
            }
            val document: Document = Jsoup.parse(response.body()?.string())
            val elements: Elements = document.getElementsByClass("anime_muti_link")
            if (elements.size > 0) {
                val elementLinks: Elements = elements.get(0).getElementsByTag("a")
                for (link in elementLinks) {
                    val attr: String = link.attr("data-video")
                    if (!attr.isNullOrEmpty()) {
                        list.add(attr)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.videoId2 ?: 0,
                    "getLinksFromGogo#Exception: " + e.message + "\ngogoLink: " + gogoLink + ", linkRequest: " + linkRequest
                )
            }
        }
        return list
    }

    private fun getIdsFromAnime9(anime9Id: String, episode: Int): LinksWrapperModel.Anime9? {
        DebugLogger.log("getIdsFromAnime9: anime9Id: $anime9Id, episode: $episode")
        var rapidVideoId: String? = null
        var animeBetaId: String? = null
        var mp4UploadId: String? = null
        var stremamango: String? = null
        try {
            val request: Request = Request.Builder()
                .url(System.getProperty("host.9anime.url", "https://www2.9anime.to") + "/ajax/film/servers/$anime9Id?ts=1546189200&_=632")
                .get()
                .header(
                    "user-agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
                )
                .header("referer", "https://www2.9anime.to/watch/$anime9Id")
                .header("authority", "www2.9anime.to")
                .build()
            val response: Response =
                App.instance.okHttpClientWithoutSSL.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return null
            }
            val jsonObject = JSONObject(response.body()?.string())
            if (!jsonObject.has("html")) {
                return null
            }
            val document: Document = Jsoup.parse(jsonObject.getString("html"))
            var filter = "data-base"
            if (episode < 0) {
                filter = "data-comment"
            }
            val rapidVideoElements: Elements =
                document.select("div[data-name=33] a[" + filter + "=" + Math.abs(episode) + "]")
            if (rapidVideoElements.size > 0) {
                rapidVideoId = rapidVideoElements[0].attr("data-id")
            }
            val mp4UploadElements: Elements =
                document.select("div[data-name=35] a[" + filter + "=" + Math.abs(episode) + "]")
            if (mp4UploadElements.size > 0) {
                mp4UploadId = mp4UploadElements[0].attr("data-id")
            }
            val stremanelements: Elements =
                document.select("div[data-name=34] a[" + filter + "=" + Math.abs(episode) + "]")
            if (stremanelements.size > 0) {
                stremamango = stremanelements[0].attr("data-id")
            }
            val beta: Elements =
                document.select("div[data-name=36] a[" + filter + "=" + Math.abs(episode) + "]")
            if (beta.size > 0) {
                animeBetaId = beta[0].attr("data-id")
            }
        } catch (e: Exception) {
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.videoId2 ?: 0,
                    "getIdsFromAnime9#Exception: " + e.message + "\nanime9Id: " + anime9Id + ", linkRequest: " + linkRequest
                )
            }
            DebugLogger.log("getIdsFromAnime9: anime9Id: $anime9Id, exception: " + e.message)
        }
        if (rapidVideoId.isNullOrEmpty() && stremamango.isNullOrEmpty() && mp4UploadId.isNullOrEmpty() && animeBetaId.isNullOrEmpty()) {
            return null
        }
        val links: LinksWrapperModel.Anime9 = LinksWrapperModel.Anime9()
        links.setRapid(rapidVideoId)
        links.setF5Beta(animeBetaId)
        links.setMp4upload(mp4UploadId)
        links.setStreammango(stremamango)
        return links
    }


    suspend fun getRapidVideoLinkById(
        linkRequest: LinkRequest,
        rapidVideoId: String?,
        quality: String,
        isGogo: Boolean = false
    ): LinkInfo {
        DebugLogger.log("getRapidVideoLinkById rapidId: $rapidVideoId")
        return if (rapidVideoId.isNullOrEmpty() || linkBuffer.contains(rapidVideoId)) LinkInfo(
            linkRequest,
            buildRapidVideoUrl("")
        ) else {
            linkBuffer.add(rapidVideoId)
            getRapidVideoLink(linkRequest, buildRapidVideoUrl(rapidVideoId), quality, isGogo)
        }
    }


    private fun buildRapidVideoUrl(id: String): String {
        return System.getProperty("host.rapidvideo.url", "https://www.rapidvideo.com") + "/e/$id"
    }

    private fun extractRapidId(link: String): String? {
        val split: List<String> = link.split(buildRapidVideoUrl(""))
        if (split.size != 2) {
            return null
        }
        var id: String = split[1]
        if (id.contains("/")) {
            id = id.split("/")[0]
        }
        if (id.contains("?")) {
            id = id.split("?")[0]
        }
        if (id.contains("&")) {
            id = id.split("&")[0]
        }
        return id
    }

    suspend fun getRapidVideoLink(
        linkRequest: LinkRequest,
        rapidLink: String,
        quality: String,
        isGogo: Boolean,
        addQualities: Boolean = false
    ): LinkInfo {
        val linkInfo = LinkInfo(linkRequest, rapidLink)
        DebugLogger.log("getRapidVideoLink() called with: linkInfo = [$linkInfo], rapidLink: $rapidLink")
        val linkToParse: String = linkInfo.linkToParse.toLowerCase()
        if (!linkToParse.contains("rapidvideo")) {
            return linkInfo
        }
        try {
            val request: Request.Builder = Request.Builder()
                .url(
                    linkInfo.linkToParse + if (!isGogo) "?q=" + linkInfo.linkRequest
                        .quality.toString() + "p" else ""
                )
                .header(
                    "user-agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
                )
                .header("referer", linkInfo.linkToParse)
            if (addQualities) {
                // Post the confirmation form that the page asks for
                val body: MultipartBody.Builder = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("confirm.x", "52")
                    .addFormDataPart("confirm.y", "48")
                    .addFormDataPart("block", "1")
                body.addFormDataPart("confirm", "")
                request.post(body.build()).build()
            } else {
                request.get().build()
            }
            val response: Response =
                App.instance.okHttpClientWithoutSSL.newCall(request.build())
                    .execute()
            if (!response.isSuccessful) {
                DebugLogger.log("getRapidVideoLink() return with response error: linkInfo = [$linkInfo], rapidLink: $rapidLink")
                return linkInfo
            }
            val body: String? = response.body()?.string()
            if ((body != null && body.contains(
                    "Please click on this button to open this video", ignoreCase = true
                )) && !addQualities
            ) {
                DebugLogger.log("getRapidVideoLink() try with verification error: linkInfo = [$linkInfo], rapidLink: $rapidLink")
                return getRapidVideoLink(linkRequest, rapidLink, quality, isGogo, true)
            }
            val document: Document = Jsoup.parse(body)
            var videoElement: Element? = document.getElementById("videojs")
            if (videoElement == null) {
                videoElement = document.getElementById("videojs_html5_api")
                if (videoElement == null) {
                    val videoElements: Elements = document.getElementsByTag("video")
                    if (videoElements.size > 0) {
                        videoElement = videoElements[0]
                    }
                }
            }
            if (videoElement == null) {
                DebugLogger.log("getRapidVideoLink() return with videoElement null link : linkInfo = [$linkInfo], rapidLink: $rapidLink")
                return linkInfo
            } else {
                var videoLink: String? = null
                val sources: Elements = videoElement.getElementsByTag("source")
                if (sources.size > 0 && sources[0].attributes()
                        .hasKey("src")
                ) {
                    videoLink = sources[0].attributes().get("src")
                    val resolution: String? = sources[0].attributes().get("title")
                    var resNumber: Int = -1
                    DebugLogger.log("getRapidVideoLink: videoLink: $videoLink, quality: $resolution")
                    if ((videoLink != null) && videoLink.isNotEmpty() && !resolution.isNullOrEmpty()) {
                        if (!isLinkWorking(videoLink)) {
                            DebugLogger.log("isLinkWorking: false, link: $videoLink")
                            DebugLogger.log("getRapidVideoLink() return with link not working: videoLink: $videoLink, linkInfo = [$linkInfo], rapidLink: $rapidLink")
                            return linkInfo
                        }
                        DebugLogger.log("isLinkWorking: true, link: $videoLink")
                        if ("Standard".equals(resolution, ignoreCase = true)) {
                            if (!videoLink.isNullOrEmpty()) {
                                if (videoLink.startsWith("http")) {
                                    DebugLogger.log("add weak link: $videoLink")
                                    linkCache.addToFirstQueue(videoLink)
                                }
                            }
                            DebugLogger.log("getRapidVideoLink() return with weak link : videoLink: $videoLink, linkInfo = [$linkInfo], rapidLink: $rapidLink")
                            return linkInfo
                        }
                        try {
                            resNumber = resolution.removeSuffix("p").toInt()
                        } catch (ignored: Exception) {
                        }
                        linkInfo.setResult(videoLink, resNumber)
                    } else {
                        DebugLogger.log("getRapidVideoLink() return with quality or link null link : videoLink: $videoLink, linkInfo = [$linkInfo], rapidLink: $rapidLink")
                        return linkInfo
                    }
                } else {
                    linkInfo.resolved = true
                }
                var qualities: String? = ""
                val rapidId = extractRapidId(linkInfo.linkToParse)
                if (rapidId.isNullOrEmpty()) {
                    return linkInfo
                }
                val strDoc: String = document.toString()
                if (strDoc.contains("$rapidId&amp;q=360p")) {
                    qualities = "360p"
                }
                if (strDoc.contains("$rapidId&amp;q=480p")) {
                    if (!TextUtils.isEmpty(qualities)) {
                        qualities += ","
                    }
                    qualities += "480p"
                }
                if (strDoc.contains("$rapidId&amp;q=720p")) {
                    if (!TextUtils.isEmpty(qualities)) {
                        qualities += ","
                    }
                    qualities += "720p"
                }
                if (strDoc.contains("$rapidId&amp;q=1080p")) {
                    qualities += if (!TextUtils.isEmpty(qualities)) ",1080p" else "1080p"
                }
                DebugLogger.log("updateVideoLinkOnServer: rapidId: $rapidId, videoQualities: $qualities, tag: $quality, linkInfo: $linkInfo")
                updateVideoLinkOnServer(
                    linkInfo.linkRequest.videoId2,
                    linkInfo.linkRequest.videoType,
                    linkInfo.resultLink,
                    linkInfo.resultQuality,
                    rapidId,
                    qualities,
                    quality
                )
            }
        } catch (e: java.lang.Exception) {
            DebugLogger.logException(e)
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest.videoId2,
                    "getRapidVideoLink#Exception: " + e.message + "\n model: " + linkInfo + ", tag: " + quality
                )
            }
        }
        DebugLogger.log("getRapidVideoLink() return with success link : videoLink: linkInfo = [$linkInfo], rapidLink: $rapidLink")
        return linkInfo
    }

    private fun updateVideoLinkOnServer(
        videoId: Int,
        type: String,
        videoLink: String?,
        videoQuality: Int,
        rapidId: String,
        videoQualities: String?,
        tag: String
    ) {
        var videoQualities: String? = videoQualities
        var rapidId = rapidId
        var tag = tag
        if (tag.isNullOrEmpty()) {
            tag = ""
        }
        if (rapidId.isNullOrEmpty()) {
            rapidId = ""
            videoQualities = ""
            tag = ""
        } else if (TextUtils.isEmpty(videoQualities)) {
            videoQualities = ""
        }
        if (!TextUtils.isEmpty(videoLink)) {
            GlobalScope.launch {
                try {
                    App.instance.retrofitHelper.apiService.updateRapidLink(
                        videoId,
                        videoLink,
                        type,
                        videoQuality,
                        rapidId,
                        videoQualities,
                        tag
                    ).execute()
                } catch (e: Exception) {
                    DebugLogger.logException(e)
                }
            }
        }
    }

    private fun reportVideoLink(
        videoId: Int,
        rapidId: String?,
        duration: Int,
        tag: String,
        quality: String
    ) {
        try {
            App.instance.retrofitHelper.apiService
                .updateVideoLink(videoId, tag, rapidId, duration, quality).execute()
        } catch (e: java.lang.Exception) {
            DebugLogger.logException(e)
        }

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
        linkBuffer.clear()
        visitedUrls.clear()
        busy = false
        // A reader still waiting on the old run's channel is let go, and the next getNextLink is
        // taken again.
        linkChannel?.cancel()
        extractComplete = false
    }

    open fun reset() {
        resetFilter2()
    }

    /**
     * Ends the current run for good; the WebView subclass also lets its WebView go.
     */
    open fun release() {
        reset()
    }

    private fun getLinkFromAnim9(wrapperId: String?): String? {
        // Null or empty ids return null without a network call.
        if (wrapperId.isNullOrEmpty()) {
            return null
        }
        val url = System.getProperty("host.9anime.url", "https://www2.9anime.to") + "/ajax/episode/info?id=$wrapperId"
        val request = Request.Builder().url(url).get()
            .header("referer", "https://www2.9anime.to/watch/$wrapperId")
            .header("accept", "application/json")
            .header("authority", "www1.9anime.to")
            .header("x-requested-with", "XMLHttpRequest")
            .build()
        var body: String? = null
        try {
            // execute() blocks the calling thread until the response arrives or fails.
            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()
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
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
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

    /**
     * The id in a fembed page link: "https://www.fembed.com/v/ID/..." gives "ID".
     */
    private fun extractFembedId(link: String): String = firstSegment(link.substringAfter("/v/"))

    internal suspend fun getVideoLinkFromFembedId(fembedId: String?): String? {
        // Blank ids, including whitespace-only ones, return null without a request.
        if (fembedId.isNullOrBlank()) {
            return null
        }
        DebugLogger.log("getVideoLinkFromFembedId() called with: link = $fembedId")
        val url = System.getProperty("host.fembed.url", "https://www.fembed.com") + "/api/source/$fembedId"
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
            val response = App.instance.okHttpClientWithoutSSL.newCall(request).execute()
            if (!response.isSuccessful) {
                DebugLogger.log("getVideoLinkFromFembedId() return with response error: link: $url")
                response.close()
                return null
            }
            // Only the first entry of the "data" array is used. A missing body, an empty array or
            // a missing "file" throws and ends in the catch below, returning null.
            JSONObject(response.body()?.string()).getJSONArray("data").getJSONObject(0).getString("file")
        } catch (e: Exception) {
            DebugLogger.logException(e)
            if (App.appConfigOrDefault.isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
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
        val linksWrapperModel: LinksWrapperModel? get() = episode.getLinksWrapperModelByType(videoType)
        val crunchId: Int get() = episode.getCrunchId(videoType)
        /**
         * Only an exact "dub" selects the dub id. Any other type, including "DUB", gives the sub
         * id.
         */
        val dubOrSubId: String? get() = if (videoType == "dub") episode.kaDubId else episode.kaSubId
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

        private val LOG_TAG = LinkHelper::class.java.simpleName

        private val EMBED_LINK_MP4UPLOAD_ROOT get() = System.getProperty("host.mp4upload.url", "https://mp4upload.com") + "/embed-"

        private const val EMBED_LINK_MP4UPLOAD_LAST = ".html"

        private const val JSOUP_REQUEST_HEADER_USER_AGENT =
            "user-agent"

        private const val JSOUP_REQUEST_HEADER_REFERER = "referer"

        private const val USER_AGENT =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"

        private val MP4_SH_EMBED_LINK_ROOT get() = System.getProperty("host.mp4sh.url", "https://mp4.sh") + "/embed/"

        private val ANIME_PLANET_WATCH_ROOT get() = System.getProperty("host.animeplanet.url", "https://anime-planet.me") + "/watch/"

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
                val timeoutSeconds = App.appConfigOrDefault.linkCheckTimeout
                // Derives a separate client for this check, so the timeout from the config applies
                // here and leaves the shared client's settings as they were.
                App.instance.okHttpClientWithoutSSL.newBuilder()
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

        /**
         * A server link without "http" is stored encrypted with the config's link key (entpnKy):
         * decoded here. Null when there is no config or the value does not decode.
         */
        fun getServerLink(link: String?): String? {
            if (link.isNullOrEmpty() || link.startsWith("http")) {
                return link
            }
            return try {
                CryptoHelper.decrypt(App.appConfig?.entpnKy ?: return null, link)
            } catch (e: Exception) {
                DebugLogger.logException(e)
                null
            }
        }
    }
}
