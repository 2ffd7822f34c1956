package com.norrovex.tube.activities

import io.branch.referral.Branch
import io.branch.referral.BranchError

class LinkLoadCallback(private val activity: VideoPlayerActivity, private val callback: Branch.BranchLinkCreateListener?) :
    Branch.BranchLinkCreateListener {
    override fun onLinkCreate(url: String, data: BranchError?) {
        callback?.onLinkCreate(url, data)
        // Only a null data result marks the link loaded and chains to the next one.
        if (data == null) {
            activity.onLinkLoaded(url)
            val url2 = activity.nextLinkUrl
            if (!url2.isNullOrEmpty()) activity.loadLink(url2)
        }
    }
}
