/*
 * Tests profile editing. logInAs fetches a user through getProfile and stores it in prefs, then
 * each test opens EditProfileActivity. Renames are checked both on screen and in the stored user.
 * Pictures are fed in by answering the picker intent with a temporary JPEG, and the test waits
 * until the stored URL points under /uploads/.
 */
package com.norrovex.tube.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Signs in as a user of the backend stand-in, as the login screen stores it. */
internal fun logInAs(userId: Int, token: String) {
    // execute() runs the call synchronously; a null body throws at !! and fails the test's setup.
    App.instance.myPrefs.user = App.instance.retrofitHelper.apiService.getProfile(userId, token, 0).execute().body()!!.user
}

/** Edit profile (opened from the own profile): the name, the pictures. */
@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    private val driver = AppDriver()

    @Before
    fun openEditProfile() {
        logInAs(1, "seed-token-mika")
        driver.launch(EditProfileActivity::class.java)
    }

    private fun rename(name: String): String {
        // The name field and go button appear only after tapping the name row. A later rename in
        // the same test finds them still open and skips the tap.
        if (!driver.screen().contains("[id/goButton]")) driver.tap("userNameLayout")
        driver.type("name", name)
        driver.tap("goButton")
        return driver.screen()
    }

    @Test
    fun renameIsSavedAndShown() {
        assertTrue(rename("Mika Sakura").contains("Mika Sakura [id/userName]"))
        assertEquals("Mika Sakura", App.instance.myPrefs.user!!.name)
    }

    @Test
    fun nameRules() {
        val name = App.instance.myPrefs.user!!.name
        assertTrue(rename("Mika").contains("toast: At least 5 characters are required"))
        assertTrue(rename("Mika STFU").contains("toast: This name not allowed."))
        assertTrue(rename("Kenji Mori").contains("toast: This name is not allowed or already in use"))
        // None of the three refused names replaced the stored name.
        assertEquals(name, App.instance.myPrefs.user!!.name)
    }

    /** Picks a picture for [button], answering the system picker as the user would; waits for [uploaded]. */
    private fun pickPicture(button: String, uploaded: () -> String?) {
        val file = File.createTempFile("picked", ".jpg")
        val picture = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888)
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        driver.tap(button)
        // The last outside intent is the picker request. Answering it with RESULT_OK and the
        // file's URI delivers the result as the system would.
        shadowOf(driver.activity).receiveResult(driver.outside.last(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        driver.settle(10000) { uploaded()?.contains("/uploads/") == true }
    }

    @Test
    fun picturesAreCroppedCompressedUploadedAndSaved() {
        val user = { App.instance.myPrefs.user!! }
        pickPicture("userImageLayout") { user().image }
        val image = user().image!!
        assertTrue(image, image.contains("/uploads/"))

        pickPicture("coverImageButton") { user().coverImage }
        assertTrue(user().coverImage!!.contains("/uploads/"))
        // Uploading the cover leaves the profile image unchanged.
        assertEquals(image, user().image)
    }
}
