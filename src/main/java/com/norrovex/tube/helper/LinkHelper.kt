package com.norrovex.tube.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DebugLogger

/**
 * Gathers video links for one LinkRequest from several sources at once and sends them on
 * linkChannel in a fixed priority order; a null on the channel marks the end of the run.
 */
open class LinkHelper {

    interface LinkCallback {
        fun onLinkReceived(videoInfo: LinkInfo)
    }

    private var busy: Boolean = false
    private var linkChannel: Channel<LinkInfo?>? = null
    private var job: Job? = null
    private var extractComplete = false
    private var linkRequest: LinkRequest? = null
    private var links: List<String> = ArrayList()

    /**
     * Source ids already used in the current run, so the later anime9, streammango and
     * vidStreaming steps skip an id that has already given a link.
     */
    private var linkBuffer: MutableList<String?> = ArrayList()
    private var linkCache = LinkCollector()

    fun getLinks(): List<String> {
        return links
    }

    fun getLinkRequest(): LinkRequest? {
        return linkRequest
    }

    inner class AnimePlusModel {
        private var sub: String? = null
        private var source: String? = null
        private var link: String? = null
        private var quality: String? = null
        private var filename: String? = null

        fun getLink(): String? {
            return link
        }

        override fun toString(): String {
            return "AnimePlusModel [sub = $sub, source = $source, link = $link, quality = $quality, filename = $filename]"
        }
    }

    companion object {
        private val LOG_TAG = LinkHelper::class.java.simpleName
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
        // Runs on Main; the network work is in the IO-dispatched jobs, and awaiting them suspends
        // instead of blocking the main thread.
        job = GlobalScope.launch(Dispatchers.Main) {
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
            getVideoLinkFromCrunchId(c.episode)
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
        val serverLinkJob = GlobalScope.async {
            // Started 3 s late and awaited near the end, so the server lookup overlaps the rapid
            // lookups; its result is only logged.
            delay(3000)
            getWrapperLinksFromServerAndExtractLink2(c)
        }

        val animePlanetJob = GlobalScope.async(Dispatchers.IO) {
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
                val anime9RapidFromAnime9 = getRapidVideoLinkByUrl(c, rapidLink, "anime9_rapid_id")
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
        if (anime9Rapid.isFailed()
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
        if (gogoRapid.isFailed()
                || (linksWrapperModel?.getAnime9RapidIdByQuality(c.quality).isNullOrEmpty()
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
                    linkChannel?.send(linkInfo)
                }
            }
            DebugLogger.log("channelDebug send null")
            // Null tells the reader that no more links will follow.
            linkChannel?.send(null)
        }

        DebugLogger.log("linkExtractInternal() complete with: linksWrapperModel = [$linksWrapperModel]")
    }

}
