package com.norrovex.tube.helper

import com.norrovex.tube.App
import com.norrovex.tube.model.LinksWrapperModel
import com.norrovex.tube.model.LocalLinkIds
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.DebugLogger

open class LinkHelper {
	
	private var busy = false

	private val linkCache = LinkCollector()

	interface LinkCallback {
		fun onLinkReceived(linkInfo: LinkInfo)
	}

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
	
	suspend fun getWrapperLinksFromServerAndExtractLink(
		linkRequest: LinkRequest
	): LocalLinkIds? {
		DebugLogger.log("getWrapperLinksFromServerAndExtractLink() called with: linkRequest: $linkRequest")
		try {
			val response = App.instance().apiManager().service()
				.getAllWrapperLinksAsync(linkRequest.video().getVideoId(), linkRequest.episode()).await()
			var anime9Ids: LinksWrapperModel.Anime9? = null
			var streamangoId: String? = null
			var vidStreamingId: String? = null
			var rapidId: String? = null

			// A failed or empty response skips all extraction and returns null.
			if (response != null && response.isSuccessful() && response.body() != null) {

				//Anime9links
				if (!response.body()?.getAnime9().isNullOrEmpty()) {
					if (response.body()?.getAnime9Episode() != null) {
						anime9Ids = getLinkAt(response.body()?.getAnime9()!!, response.body()?.getAnime9Episode()!!)
					}
				}
				DebugLogger.log("anime9Ids: $anime9Ids")

				//GogoLinks
				if (!response.body()?.getGogo().isNullOrEmpty()) {
					// Each matching link reassigns its id, so the last matching link decides it,
					// and a link that fails isValidId resets that id to null.
					for (link in updateLinksFromGogo(response.body()!!.getGogo()!!)) {
						link.contains("vidstreaming")
						// Hosts are tested in this order, so a link matching several counts only
						// for the first.
						if (link.contains("vidstreaming.io/streaming.php")) {
							vidStreamingId = extractVidStreamingId(link).takeIf { isValidId(it) }
						} else if (link.contains("rapidvideo")) {
							rapidId = extractRapidId(link).takeIf { isValidId(it) }
						} else if (link.contains("streamango.com")) {
							streamangoId = extractStreamangoId(link).takeIf { isValidId(it) }
						}
					}
				}

				//OtakuLinks
				if (!response.body()?.getOtaku().isNullOrEmpty()) {
					val otakuLinks = getLinkOtakustream(response.body()?.getOtaku())
					DebugLogger.log("otakuLinks: $otakuLinks")

					// first is treated as a rapidvideo candidate and second as a fembed candidate;
					// each is checked by substring, ignoring case.
					val otakuRapidLink = otakuLinks?.first
					if (!otakuRapidLink.isNullOrBlank() && otakuRapidLink.contains("rapidvideo", ignoreCase = true)) {
						val rapidLink = getRapidVideoLink2(linkRequest, otakuRapidLink, "otaku_rapid_id")
						if (rapidLink.hasResultLink()) {
							consumeLink(rapidLink, "rapidFromOtaku")
						}
					}

					val otakuFembedLink = otakuLinks?.second
					if (!otakuFembedLink.isNullOrBlank() && otakuFembedLink.contains("fembed.com", ignoreCase = true)) {
						val otakuFembedVideoLink = getVideoLinkFromFembedId2(extractFembedId(otakuFembedLink))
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
						wrapperLinksFetch(linkRequest, vidStreamingId, streamangoId, anime9Ids)
					}
				}

				// Arguments are positional, so this order must match the LocalLinkIds constructor.
				val ids = LocalLinkIds(
					rapidId,
					anime9Ids?.getRapid(),
					anime9Ids?.getStreammango(),
					streamangoId,
					vidStreamingId,
					response.body()?.getAnimeplus(),
					anime9Ids?.getMp4upload(),
					response.body()?.getAnime1(),
					response.body()?.getAnimepill()
				)

				DebugLogger.log("linkIds: $ids")
				extractLinkFromServerWrapperLinks(linkRequest, ids)
				return ids
			}
			
		} catch (e: Exception) {
			// Any exception, including one from await, ends with a null result.
			DebugLogger.log(e.message ?: "error")

			// Reported only when debug is enabled.
			if (App.settings().isDebugEnabled()) {
			    ErrorReporter.report(linkRequest.tag(), "getWrapperLinksFromServerAndExtractLink#Exception: ${e.message}\nlinkRequest: $linkRequest")
			}
		}

		DebugLogger.log("getWrapperLinksFromServerAndExtractLink() complete")
		return null
	}
}
