package com.norrovex.tube.activities

import com.norrovex.tube.App
import unnamed.EpisodeDetailResponse

/**
 * Stores the response's episode in Room; run it on the IO dispatcher.
 */
class SaveEpisodeCoroutine(private val response: EpisodeDetailResponse) {
    fun run() {
        // Throws if the response holds no episode, and nothing is saved then.
        App.appDatabase.episodeDao.insert(response.getEpisode()!!)
    }

}
