/*
 * Logs a stored user out from home's menu. The user must be cleared from prefs, and the push
 * instance ID must be deleted once, checked by comparing deletionCount with its value before
 * launch.
 */
package com.norrovex.tube.activities

import com.google.firebase.iid.FirebaseInstanceId
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.model.UserModel
import com.norrovex.tube.provider.AppContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logout from HomeActivity's toolbar menu. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun logoutClearsTheUserAndThePushInstance() {
        AppContentProvider.config = null // the stand-in's config, whatever a test before loaded
        App.instance.myPrefs.user = UserModel().apply { userId = 1; authToken = "seed-token-mika" }
        val deletions = FirebaseInstanceId.getInstance().deletionCount
        val driver = AppDriver()
        val home = driver.launch(HomeActivity::class.java)
        // Waits up to 40 steps of 250 ms while the loading dialog shows, so the menu is normally
        // tapped after home has loaded.
        for (i in 0 until 40) if (home.loadingDialog!!.isShowing) driver.settle(250)

        driver.tap(driver.activity.getString(R.string.logout))

        assertNull(App.instance.myPrefs.user)
        assertEquals(deletions + 1, FirebaseInstanceId.getInstance().deletionCount)
    }
}
