/*
 * Singleton Fetch error callback that only writes the received error to the debug log via
 * AppHelper.
 */
package com.norrovex.tube.activities

import com.norrovex.tube.helper.AppHelper
import com.tonyodev.fetch2core.Func

object ErrorLogCallback : Func<com.tonyodev.fetch2.Error> {
    override fun call(error: com.tonyodev.fetch2.Error) {
        AppHelper.logDebug("startDownload: error: $error")
    }
}
