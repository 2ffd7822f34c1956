package com.norrovex.tube.activities

import com.norrovex.tube.helper.AppHelper
import com.tonyodev.fetch2core.j

object ErrorLogCallback : j<com.tonyodev.fetch2.b> {
    override fun a(error: com.tonyodev.fetch2.b) {
        // Download errors are only logged here; nothing else reacts to them.
        AppHelper.log("startDownload: error: $error")
    }
}
