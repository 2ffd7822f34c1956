package com.norrovex.tube.helper

import android.text.TextUtils
import com.norrovex.tube.App
import com.norrovex.tube.model.LinksWrapperModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import unnamed.DebugLogger

class LinkHelper {
    val Companion = LinkChecker(null)
    private var busy = false
    private var linkRequest: LinkRequest? = null
    private var linkBuffer: MutableList<String> = ArrayList()
    private var linkCache = LinkCollector()

    interface LinkCallback {
        fun onLinkReceived(linkInfo: LinkInfo)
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
                App.Companion.getInstance().getOkHttpClientWithoutSSL().newCall(request).execute()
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
            if (App.Companion.getInstance().getFetch().isDebugEnabled()) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.getVideoId2() ?: 0,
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
                .url("https://www2.9anime.to/ajax/film/servers/$anime9Id?ts=1546189200&_=632")
                .get()
                .header(
                    "user-agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
                )
                .header("referer", "https://www2.9anime.to/watch/$anime9Id")
                .header("authority", "www2.9anime.to")
                .build()
            val response: Response =
                App.Companion.getInstance().getOkHttpClientWithoutSSL().newCall(request).execute()
            if (!response.isSuccessful) {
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
            if (App.Companion.getInstance().getFetch().isDebugEnabled()) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest?.getVideoId2() ?: 0,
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
        return "https://www.rapidvideo.com/e/$id"
    }

    private fun extractRapidId(link: String): String? {
        val split: List<String> = link.split("https://www.rapidvideo.com/e/")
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
        val linkToParse: String = linkInfo.getLinkToParse().toLowerCase()
        if (!linkToParse.contains("rapidvideo")) {
            return linkInfo
        }
        try {
            val request: Request.Builder = Request.Builder()
                .url(
                    linkInfo.getLinkToParse() + if (!isGogo) "?q=" + linkInfo.getLinkRequest()
                        .getQuality().toString() + "p" else ""
                )
                .header(
                    "user-agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
                )
                .header("referer", linkInfo.getLinkToParse())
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
                App.Companion.getInstance().getOkHttpClientWithoutSSL().newCall(request.build())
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
                        if (!LinkChecker.checkLinkWorking(Companion, videoLink)) {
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
                    linkInfo.setResolved(true)
                }
                var qualities: String? = ""
                val rapidId = extractRapidId(linkInfo.getLinkToParse())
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
                    linkInfo.getLinkRequest().getVideoId2(),
                    linkInfo.getLinkRequest().getVideoType(),
                    linkInfo.getResultLink(),
                    linkInfo.getResultQuality(),
                    rapidId,
                    qualities,
                    quality
                )
            }
        } catch (e: java.lang.Exception) {
            DebugLogger.logException(e)
            if (App.Companion.getInstance().getFetch().isDebugEnabled()) {
                DebugLogHelper.sendVideoLogs(
                    linkRequest.getVideoId2(),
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
                updateVideoLinkOnServerCoroutine(
                    videoId,
                    videoLink,
                    type,
                    videoQuality,
                    rapidId,
                    videoQualities,
                    tag
                )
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
            App.Companion.getInstance().getRetrofitHelper().getApiService()
                .postVideoReport(videoId, tag, rapidId, duration, quality).execute()
        } catch (e: java.lang.Exception) {
            DebugLogger.logError(e)
        }

    }
}
