package com.norrovex.tube.activities

import unnamed.btx
import unnamed.btz

class LinkLoadCallback(private val activity: VideoPlayerActivity, private val callback: btx.b?) :
    btx.b {
    override fun a(url: String, data: btz?) {
        callback?.a(url, data)
        // Only a null data result marks the link loaded and chains to the next one.
        if (data == null) {
            activity.onLinkLoaded(url)
            val url2 = activity.nextLinkUrl
            if (!url2.isNullOrEmpty()) activity.loadLink(url2)
        }
    }
}
