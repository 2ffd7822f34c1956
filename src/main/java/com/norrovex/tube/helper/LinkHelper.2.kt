package com.norrovex.tube.helper

import com.norrovex.tube.App
import com.norrovex.tube.model.LocalLinkIds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Request
import unnamed.DebugLogger

// This excerpt of LinkHelper holds the link lookup for server wrapper ids and the
// scrapers for Anime1, AnimePlus and AnimeMobile. Members used from other parts:
//   suspend fun consumeLink(linkInfo: LinkInfo, source: String)
//   suspend fun getRapidVideoLink2(linkRequest: LinkRequest, rapidLink: String, source: String, fromCache: Boolean = false, retry: Boolean = false): LinkInfo
//   suspend fun getRapidVideoLinkById(linkRequest: LinkRequest, rapidLink: String?, source: String, retry: Boolean = false): LinkInfo
//   suspend fun getVideoLinkFromStreaMango(id: String): String?
//   suspend fun getVideoLinkFromStreaMangoWithWebView(url: String): String?
//   fun buildStreamangoUrl(id: String?): String
//   fun getLinkFromAnim9(id: String?): String?
//   fun extractLinkFromAnimePill(id: String): String?
//   fun getLinkFromAnimePlus(id: String): String?
//   fun getStreamingLinkFromVidStreaming(id: String): String?
class LinkHelper {

    private val linkCache = LinkCollector()

    private var busy = false
    private val linkBuffer: MutableList<String?> = mutableListOf()

    interface LinkCallback {
        fun onLinkReceived(linkInfo: LinkInfo?)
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

                if (!a9RapidLink.isNullOrEmpty() && !linkBuffer.contains(anime9RapidId)) {
                    val rapidInfo = getRapidVideoLink2(linkRequest, a9RapidLink, "anime9_rapid_id")
                    DebugLogger.log("getRapidVideoLink: rapidLink: $a9RapidLink videoLInk: ${rapidInfo.getResult()}")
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
                val vidstreamingLink =
                    getStreamingLinkFromVidStreaming(gogoVidStreamingId!!)
                if (!vidstreamingLink.isNullOrEmpty()) {
                    linkCache.addToFourthQueue(vidstreamingLink)
                }
            }
        }

    }

    inner class AnimePlusModel(
        val sub: String? = null,
        val source: String? = null,
        val link: String? = null,
        val quality: String? = null,
        val filename: String? = null,
    ) {

        override fun toString(): String =
            "AnimePlusModel [" +
                    "sub = $sub, " +
                    "source = $source, " +
                    "link = $link, " +
                    "quality = $quality, " +
                    "filename = $filename]"
    }

    private fun scrapeAnime1Link(
        animei1Id: String?,
        type: String?
    ): String? {
        if (animei1Id.isNullOrEmpty()) {
            return null
        }
        try {

            val url = "http://www.anime1.com/watch/$animei1Id"

            val request = Request.Builder().url(url).header(
                "user-agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
            )
                .header("referer", url).get()
                .build()

            val response = App.instance.getOkHttpClientWithoutSSL().newCall(request).execute()
            if (!response.isSuccessful) {
                return null
            }
            val r1 = response.body?.string()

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

            val url = "http://api.animeplus.tv/GetVideos/$id?direct"

            val request = Request.Builder().url(url).header(
                "user-agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
            )
                .header("referer", url)
                .get()
                .build()

            val response = App.instance.getOkHttpClientWithoutSSL().newCall(request).execute()
            if (!response.isSuccessful) return null
            val r1 = response.body?.string()?.replace("[[", "")?.replace("]]", "")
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

            val url = "http://www.animemobile.com/service/v2/mobile2.php?episode_id=$id"

            val request = Request.Builder().url(url).header(
                "user-agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36"
            )
                .header("referer", url)
                .get()
                .build()

            val response = App.instance.getOkHttpClientWithoutSSL().newCall(request).execute()
            if (!response.isSuccessful) return null
            val responseString = response.body?.string()

            val type = object : TypeToken<List<AnimePlusModel>>() {}.type
            val linkModels = Gson().fromJson<List<AnimePlusModel>>(responseString, type)
            return "http://st6.anime1.com" + linkModels[0].link
        } catch (e: Exception) {
            DebugLogger.log(e.message ?: "error")
        }
        return null
    }
}
