package com.norrovex.tube.activities

import com.norrovex.tube.App
import unnamed.EpisodeDetailResponse

class SaveEpisodeCoroutine(private val response: EpisodeDetailResponse) {
    fun run() {
        // Throws if the response holds no episode, and nothing is saved then.
        App.db.episodeDao().insert(response.getEpisode()!!)
    }

}
