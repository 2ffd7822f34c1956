package com.norrovex.tube.activities

import com.norrovex.tube.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.EpisodeDetailResponse

/**
 * Runs on the IO dispatcher. The launched job throws if the response carries no episode.
 */
fun SaveEpisodeCoroutine(response: EpisodeDetailResponse) = GlobalScope.launch(Dispatchers.IO){
    App.getAppDatabase().getEpisodeDao().insert(response.getEpisode()!!)
}
