package com.norrovex.tube

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * Single shared instance behind a private constructor; used by the pinned-certificate builder in
 * App.
 */
internal class AppHostnameVerifier private constructor() : HostnameVerifier {

    companion object {
        val instance = AppHostnameVerifier()
    }

    // Checks the session against the app's own host, whatever host was requested
    override fun verify(host: String?, session: SSLSession?): Boolean {
        val defaultHv = HttpsURLConnection.getDefaultHostnameVerifier()
        val rsp = defaultHv.verify("service.example", session)
        return rsp
    }
}
