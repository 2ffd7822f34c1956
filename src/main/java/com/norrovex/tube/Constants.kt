package com.norrovex.tube

/**
 * Backend root for relative image paths: the API base without its "api/" part.
 */
object Constants {
    val BASE_URL: String
        get() = ApiConfig.INSTANCE.baseUrl.removeSuffix("api/")
}
