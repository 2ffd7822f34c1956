/*
 * Checks how home starts. With the usual data directory the config document loads, the loading
 * dialog closes and the activity stays open. With an empty data directory the config cannot be
 * read, and an error dialog with a positive button is shown.
 */
package com.norrovex.tube.activities

import android.app.AlertDialog
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.provider.AppContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun startsOnTheConfigDocument() {
        val home = AppDriver().launch(HomeActivity::class.java)

        assertEquals("dataKeyTest00001", App.appConfig!!.dataEntpnky)
        assertFalse(home.loadingDialog!!.isShowing)
        assertFalse(home.isFinishing)
    }

    @Test
    fun missingConfigDocumentEndsInFailure() {
        val driver = AppDriver()
        val dataDir = System.getProperty("stubs.data")
        // The empty temporary directory has no config file, and clearing the cached config forces
        // a read from it. The property is restored after launch.
        System.setProperty("stubs.data", Files.createTempDirectory("no-config").toString())
        AppContentProvider.config = null
        try {
            driver.launch(HomeActivity::class.java)
        } finally {
            System.setProperty("stubs.data", dataDir)
        }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(driver.activity.getString(R.string.config_error), shadowOf(dialog).message.toString())
        // The test checks only that the positive button exists, not what it does.
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }
}
