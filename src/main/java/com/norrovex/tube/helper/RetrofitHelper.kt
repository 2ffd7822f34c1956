package com.norrovex.tube.helper

import unnamed.ApiService

/**
 * The app's API clients, each built on first use by ApiClientFactory and kept for the process
 * (App.retrofitHelper).
 */
class RetrofitHelper {

    private val factory = ApiClientFactory()

    /** The app's own backend. */
    val apiService: ApiService by lazy { factory.createAppApi() }

    /** TMDB search (AnimeRequestActivity). */
    val tmdbService: ApiService by lazy { factory.createMovieApi() }

    /** The host of the app update file. */
    val updateService: ApiService by lazy { factory.createAnimeApi() }
}
