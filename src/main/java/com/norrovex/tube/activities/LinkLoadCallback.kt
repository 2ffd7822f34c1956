package com.norrovex.tube.activities

import io.branch.referral.Branch
import io.branch.referral.BranchError

class LinkLoadCallback(private val activity: VideoPlayerActivity, private val callback: Branch.BranchLinkCreateListener?) :
    Branch.BranchLinkCreateListener {
    override fun onLinkCreate(url: String?, data: BranchError?) {
        callback?.onLinkCreate(url, data)
        // Only a null data result keeps the link as the episode's share link and sends it to the server.
        if (data == null) {
            activity.shareLink = url
            val url2 = activity.shareLink
            if (!url2.isNullOrEmpty()) activity.sendFeedback(url2)
        }
    }
}
