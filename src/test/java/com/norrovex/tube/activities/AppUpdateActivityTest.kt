/*
 * Covers the update screen in two ways. A config naming a higher version sends home to
 * AppUpdateActivity, whose button downloads the APK and hands an install intent to the system.
 * When every download URL fails, the same button falls back to opening the web page. Both tests
 * end by waiting on driver.outside, the intents the app sends outside itself.
 */
package com.norrovex.tube.activities

import android.content.Intent
import android.os.Environment
import com.google.gson.Gson
import com.norrovex.tube.AppDriver
import com.norrovex.tube.model.AppUpdateModel
import com.norrovex.tube.provider.AppContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.nio.file.Files

/** A config that names a newer version: the update is fetched, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateActivityTest {

    @Test
    fun newerVersionIsDownloadedAndInstalled() {
        val driver = AppDriver()
        val dataDir = System.getProperty("stubs.data")
        val newer = Files.createTempDirectory("update").toFile()
        // The copy differs from the usual firebase.json only in updateVersion going from 26 to 27.
        // If the file does not hold exactly that text, the replace changes nothing and no update
        // screen appears.
        File(newer, "firebase.json").writeText(File(dataDir, "firebase.json").readText()
            .replace("\"updateVersion\": 26", "\"updateVersion\": 27"))
        System.setProperty("stubs.data", newer.path)
        AppContentProvider.config = null
        try {
            driver.launch(HomeActivity::class.java)
        } finally {
            // The property is restored once the launch has read the config. The cached config is
            // then cleared again so that later tests reload the unchanged data.
            System.setProperty("stubs.data", dataDir)
        }
        AppContentProvider.config = null
        assertTrue(driver.activity is AppUpdateActivity)

        driver.tap("update_btn")
        driver.settle(20000) { driver.outside.isNotEmpty() }

        val install = driver.outside.last()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().endsWith("NorroVexUpdate.apk"))
        // downloaded once, and the installer gets the whole file
        assertFalse(ShadowToast.showedToast("Error downloading retrying"))
        val model = Gson().fromJson(driver.activity.intent.getStringExtra("app_update_model"), AppUpdateModel::class.java)
        val apk = File(Environment.getExternalStorageDirectory(), "NorroVex/apk/NorroVexUpdate.apk")
        // The saved file's length must equal the number of bytes served at dropboxUrl, which shows
        // the whole file was written.
        assertEquals(URL(model.dropboxUrl).readBytes().size.toLong(), apk.length())
    }

    @Test
    fun failingMirrorsEndOnTheWebPage() {
        val driver = AppDriver()
        // All three download URLs point at a file that does not exist, so none of them can
        // succeed.
        val missing = System.getProperty("update.base.url") + "apk/missing.apk"
        val model = AppUpdateModel()
        model.download = true
        model.dropboxUrl = missing
        model.googleUrl = missing
        model.url = missing
        model.webUrl = "https://example.invalid/update"
        val intent = Intent(RuntimeEnvironment.getApplication(), AppUpdateActivity::class.java)
            .putExtra("app_update_model", Gson().toJson(model))
        driver.launch(AppUpdateActivity::class.java, intent)

        driver.tap("update_btn")
        driver.settle(20000) { driver.outside.isNotEmpty() }

        assertEquals(model.webUrl, driver.outside.last().dataString)
    }
}
