package unnamed

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.OkHttpClient

/**
 * The player's HTTP data source factory where ExoPlayer's OkHttp extension stood (not served):
 * each source comes from ExoPlayer's own DefaultHttpDataSource.Factory with the given user agent,
 * the client's timeouts and redirect rule, and the request properties set here beforehand.
 */
class HttpSourceFactory(private val client: OkHttpClient, private val userAgent: String) : DataSource.Factory {

    private val requestProperties = HttpDataSource.RequestProperties()

    fun requestProperties() = requestProperties

    override fun createDataSource(): DataSource =
        DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setConnectTimeoutMs(client.connectTimeoutMillis())
            .setReadTimeoutMs(client.readTimeoutMillis())
            .setAllowCrossProtocolRedirects(client.followSslRedirects())
            .setDefaultRequestProperties(requestProperties.snapshot)
            .createDataSource()
}
