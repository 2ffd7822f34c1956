/*
 * Sends the store's INSTALL_REFERRER broadcast to the app's package and lets it settle. It then
 * drops the API requests recorded so far, launches HomeActivity, and checks that a check_device
 * request carries the referrer.
 */
package com.norrovex.tube.receiver

import android.content.Intent
import com.norrovex.tube.AppDriver
import com.norrovex.tube.activities.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer

/** The store's install referrer is kept and sent to the backend with the device check. */
@RunWith(RobolectricTestRunner::class)
class AppInstallerReceiverTest {

    @Test
    fun referrerReachesTheDeviceCheck() {
        val driver = AppDriver()
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER").setPackage("com.norrovex.tube").putExtra("referrer", "utm_source=friend"))
        driver.settle(300)
        // Drains the backend's request log, so the assertion sees only requests made by the
        // launch.
        BackendServer.takeApiRequests()

        driver.launch(HomeActivity::class.java)

        // The referrer arrives form-encoded, so its "=" appears as %3D.
        assertTrue(BackendServer.takeApiRequests().any { it.contains("check_device") && it.contains("utm_source%3Dfriend") })
    }
}
