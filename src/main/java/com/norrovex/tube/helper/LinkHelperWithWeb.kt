/*
 * Loads a page in a WebView, waits, then injects a script that reads the src of the page's first
 * video element and hands it back through a JavaScript bridge, which resumes a suspended
 * coroutine. getStreaMangoVideoLinkByWithWebView wraps extractLink in an 80-second timeout.
 * extractLink stores its continuation and posts the page load. PageClient.onPageFinished injects
 * the script two seconds later, and JsBridge.onLinkExtracted filters the result and resumes the
 * stored continuation. Only one extraction can wait at a time: a new call, reset or release
 * cancels the previous continuation.
 */
package com.norrovex.tube.helper

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.DebugLogger

/**
 * This class load link extraction video URL in WebView.
 * When done it calls "animetube.onLinkExtracted" JS function
 * with video link as String
 */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
class LinkHelperWithWeb private constructor(view: WebView?) : LinkHelper() {
    private var webView: WebView? = null
    /**
     * The single pending extraction; extractLink writes it and JsBridge reads it from the
     * JavaScript callback, so starting a new request replaces the old waiter.
     */
    private var continuation: CancellableContinuation<String?>? = null

    init {
        this.webView = view
        webView?.run {
            try {
                settings?.javaScriptEnabled = true
                webViewClient = PageClient()
                webChromeClient = ChromeClient()
                // The bridge name "animetube" must match the object the injected script calls as
                // animetube.onLinkExtracted.
                addJavascriptInterface(JsBridge(), "animetube")
            } catch (e: Exception) {
            }
        }
    }

    private inner class ChromeClient : WebChromeClient()

    private inner class PageClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // A page is scripted at most once while its URL stays in visitedUrls; about:blank,
            // which reset loads, is neither scripted nor recorded.
            if (!visitedUrls.contains(url)) {
                if (getLinkRequest() != null) {
                    if (!url.equals("about:blank", ignoreCase = true)) {
                        visitedUrls.add(url)

                        // The script runs 2000 ms after load, and the request is read again at
                        // that point, so a request cleared in the meantime produces videoId 0 and
                        // the text null as videoType.
                        Handler().postDelayed({
                            /**
                             * This Js return the video URL when called
                             */
                            val script = String.format(
                                Locale.getDefault(),
                                "var el = document.querySelector(\"video\"); result = (el != undefined) ? el.src : null; var videoId = %d; var videoType = '%s';",
                                getLinkRequest()?.videoId2 ?: 0,
                                getLinkRequest()?.videoType
                            )
                            runScriptOnUiThread(script)
                        }, 2000)
                    }
                }
            }
            DebugLogger.log("onPageFinished: $url")
        }
    }

    inner class JsBridge {
        @JavascriptInterface
        fun onLinkExtracted(link: String?, videoId: Int, videoType: String) {
            DebugLogger.log("onLinkExtracted() called with: link = [$link], videoId = [$videoId], videoType = [$videoType]")
            if (continuation != null) {
                // Results whose id and type differ from the current request are dropped, such as a
                // late callback from a page loaded for an earlier request.
                if (getLinkRequest()?.videoId2 == videoId && getLinkRequest()?.videoType == videoType) {
                    var link: String? = link
                    // Only non-empty links containing "mp4" or "streamango" are kept; for example,
                    // a src ending in .mp4 passes and any other src resumes the caller with null.
                    if (link.isNullOrEmpty()) link = null
                    else if (!(link.contains("mp4") || link.contains("streamango"))) link = null
                    val h1 = continuation
                    // The completion check avoids a second resume, which would throw, when another
                    // page load reports after the first result.
                    if (h1 != null && !h1.isCompleted) h1.resume(link)
                }
            }
        }
    }


    suspend fun getStreaMangoVideoLinkByWithWebView(link: String?): String? {
        DebugLogger.log("getStreaMangoVideoLinkByWithWebView: link: $link")
        if (webView == null) {
            return null
        }

        // Returns null after 80 seconds without a result; the timeout cancels the suspended
        // continuation.
        return withTimeoutOrNull(80 * 1000L) {
            extractLink(link)
        }
    }

    private suspend fun extractLink(link: String?): String? {
        // Cancels any earlier waiter so its caller stops before the field is overwritten.
        continuation?.cancel()
        if (link.isNullOrEmpty()) {
            return null
        }

        return suspendCancellableCoroutine { con ->
            continuation = con
            if (!con.isCompleted) {
                // Only links containing "streamango" are loaded; any other non-empty link loads
                // nothing, so the call waits until the timeout and returns null.
                if (link.contains("streamango", ignoreCase = true)) {
                    // The run is not on the main thread: the WebView gets the page on its own
                    // thread.
                    if (!con.isCompleted && con.isActive) {
                        loadUrlOnUiThread(link)
                    }
                }
            }
        }
    }

    private fun loadUrlOnUiThread(url: String?) {
        webView?.post { webView?.loadUrl(url) }
    }

    private fun runScriptOnUiThread(script: String?) {
        // Run thing on UI thread
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView?.post {
                // The appended call passes the result, videoId and videoType globals that the
                // formatted script just set.
                webView?.evaluateJavascript(
                    "$script; animetube.onLinkExtracted(result, videoId, videoType);",
                    null
                )
            }
        } else {
            loadUrlOnUiThread("javascript:$script; animetube.onLinkExtracted(result, videoId, videoType);")
        }
    }

    override fun reset() {
        super.reset()
        // Cancelling first makes a pending caller fail instead of waiting on the blank page loaded
        // next.
        continuation?.cancel()
        try {
            webView?.loadUrl("about:blank")
        } catch (e: Exception) {
        }
    }

    override fun release() {
        super.release()
        continuation?.cancel()
        // The WebView is destroyed here, while the webView field still points to it.
        webView?.destroy()
    }

    companion object {
        private val TAG = LinkHelperWithWeb::class.java.simpleName

        fun create(webView: WebView?): LinkHelperWithWeb {
            return LinkHelperWithWeb(webView)
        }
    }
}
