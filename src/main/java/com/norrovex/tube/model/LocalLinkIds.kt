package com.norrovex.tube.model

/**
 * The source ids one server lookup found for an episode (backend wrapper pages: gogo, 9anime,
 * anime-planet, anime1, animeplus, animepill), in the order LinkHelper builds them.
 */
data class LocalLinkIds(
    val gogoRapidId: String?,
    val anime9RapidId: String?,
    val anime9StreamMangoId: String?,
    val gogoStreamMangoId: String?,
    val gogoVidStreamingId: String?,
    val animeplusLink: String?,
    val anime9Mp4UploadId: String?,
    val anime1Id: String?,
    val animepill: String?
)
