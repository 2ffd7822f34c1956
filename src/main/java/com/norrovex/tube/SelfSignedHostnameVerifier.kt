/*
 * Hostname check that passes the requested host and session unchanged to the platform's default
 * verifier and returns its answer; one shared instance.
 */
package com.norrovex.tube

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

internal class SelfSignedHostnameVerifier private constructor() : HostnameVerifier {

    companion object {
        val instance = SelfSignedHostnameVerifier()
    }

    override fun verify(host: String?, session: SSLSession?): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)
    }
}
