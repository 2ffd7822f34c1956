package com.norrovex.tube.helper

import android.net.Uri
import com.norrovex.tube.App
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import java.net.URLDecoder
import java.util.ArrayList
import kotlinx.coroutines.channels.Channel
import okhttp3.Request
import org.json.JSONArray
import org.jsoup.Jsoup
import unnamed.DebugLogger

class LinkHelper {

    companion object {

        private const val EMBED_LINK_MP4UPLOAD_ROOT = "https://mp4upload.com/embed-"

        private const val EMBED_LINK_MP4UPLOAD_LAST = ".html"

        private const val JSOUP_REQUEST_HEADER_USER_AGENT =
            "user-agent"

        private const val JSOUP_REQUEST_HEADER_REFERER = "referer"

        private const val USER_AGENT =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"

        private const val MP4_SH_EMBED_LINK_ROOT = "https://mp4.sh/embed/"

        private const val ANIME_PLANET_WATCH_ROOT = "https://anime-planet.me/watch/"
    }

    private val linkBuffer: MutableList<String> = ArrayList()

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
        if (channel != null && !channel.isClosedForSend && linkInfo.hasResultLink()) {
            // downloads only take progressive files, stream formats are skipped
            if (linkInfo.getLinkRequest().isDownload() &&
                Util.inferContentType(Uri.parse(linkInfo.getLink()), null) != C.TYPE_OTHER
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
            linkRequest.getEpisode().apId,
            linkRequest.getVideoType()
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
                linkCache.addLink(mp4Link)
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

            val response = App.getInstance().getOkHttpClient().newCall(request).execute()

            if (!response.isSuccessful) {
                DebugLogger.log("extractWrapperIdsFromAnimePlanetId Error: response unsuccessful")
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

                if (v.getString("type").equalsIgnoreCase(woopType)) {
                    if (v.getString("host").equalsIgnoreCase("mp4upload")) {
                        uploadId = v.getString("id")
                    } else if (v.getString("host").equalsIgnoreCase("trollvid")) {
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
            if (App.getSettings().isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.getEpisodeNr() ?: 0,
                    "extractWrapperIdsFromAnimePlanetId#Exception: " + e.message + "\n" +
                        "linkRequest: " + linkRequest + ", link: " + animePlanetLink
                )
            }
        }

        DebugLogger.log("mp4UploadError: no link found")
        return null
    }

    private var linkChannel: Channel<LinkInfo>? = null

    private fun getLinkFromTrollVidId(embedLink: String): String? {

        try {

            // make network request
            val request: Request = Request.Builder()
                .url(embedLink)
                .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                .header(JSOUP_REQUEST_HEADER_REFERER, ANIME_PLANET_WATCH_ROOT)
                .get()
                .build()

            val response = App.getInstance().getOkHttpClient().newCall(request).execute()

            if (!response.isSuccessful) {
                DebugLogger.log("getLinkFromTrollVidId Error: response unsuccessful")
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
            if (App.getSettings().isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.getEpisodeNr() ?: 0,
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

            val response = App.getInstance().getOkHttpClient().newCall(request).execute()

            if (!response.isSuccessful) {
                DebugLogger.log("mp4UploadError: response unsuccessful")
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
                val videoLink = "https://" + server + ".mp4upload.com:" + idAndPort[1] + "/d/" +
                    idAndPort[0] + "/video.mp4"
                if (isLinkAvailable(videoLink)) {
                    DebugLogger.log("mp4UploadError: link: $videoLink")
                    return videoLink
                }
            }
        } catch (e: Exception) {
            DebugLogger.log("mp4UploadError: " + e.message)
            if (App.getSettings().isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.getEpisodeNr() ?: 0,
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

            val response = App.getInstance().getOkHttpClient().newCall(request).execute()

            if (!response.isSuccessful) {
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
            if (App.getSettings().isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.getEpisodeNr() ?: 0,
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

            val vidStreamingLink = "https://vidstreaming.io/streaming.php?id=$vidStreamingId"

            val request: Request = Request.Builder()
                .url(vidStreamingLink)
                .header(JSOUP_REQUEST_HEADER_USER_AGENT, USER_AGENT)
                .header(JSOUP_REQUEST_HEADER_REFERER, vidStreamingLink)
                .get()
                .build()

            val response = App.getInstance().getOkHttpClient().newCall(request).execute()

            if (!response.isSuccessful) {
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
            if (App.getSettings().isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.getEpisodeNr() ?: 0,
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

            val response = App.getInstance().getOkHttpClient().newCall(request).execute()

            if (!response.isSuccessful) {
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

                val iframeResponse = App.getInstance().getOkHttpClient().newCall(iframeRequest).execute()

                if (!iframeResponse.isSuccessful) {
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
            if (App.getSettings().isDebugEnabled) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.getEpisodeNr() ?: 0,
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

    private var busy = false
    private var linkRequest: LinkRequest? = null

    private val linkCache = LinkCollector()

    interface LinkCallback {

        fun onLinkReceived(linkInfo: LinkInfo)
    }

    inner class AnimePlusModel {

        private var sub: String? = null
        private var source: String? = null
        private var link: String? = null
        private var quality: String? = null
        private var filename: String? = null

        fun getLink(): String? = link

        override fun toString(): String {
            return "AnimePlusModel" +
                " [" +
                "sub = $sub, " +
                "source = $source, " +
                "link = $link, " +
                "quality = $quality, " +
                "filename = $filename" +
                "]"
        }
    }
}
