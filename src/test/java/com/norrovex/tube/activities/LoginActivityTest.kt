/*
 * Drives sign-in through LoginActivity and the backend's auth/login. Answers arrive
 * asynchronously, so until polls by settling in 250 ms steps. toast resolves a string resource and
 * waits until it is the latest toast. The stubs.signin.id property chooses the account that signs
 * in and is cleared after each test.
 */
package com.norrovex.tube.activities

import android.app.Activity
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.provider.AppContentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/** Sign-in through the stand-ins (Facebook, AccountKit email, Google) and the backend's auth/login. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val driver = AppDriver()

    /** Lets the app run until [done] holds (network answers come at their own pace). */
    private fun until(done: () -> Boolean) {
        var tries = 0
        // The check runs before each settle, so a condition that already holds costs nothing.
        // After 40 settles, about ten seconds, it gives up silently and the caller's asserts
        // report the failure.
        while (!done() && tries++ < 40) driver.settle(250)
    }

    /**
     * Returns the resolved text, so the caller's assertEquals shows the mismatch if that toast
     * never appeared.
     */
    private fun toast(res: Int) = driver.activity.getString(res).also { text -> until { ShadowToast.getTextOfLatestToast() == text } }

    @After
    fun clearAccount() {
        System.clearProperty("stubs.signin.id")
    }

    @Test
    fun loginFromTheLoginDialogCreatesAndStoresTheUserWithTokenAndList() {
        AppContentProvider.config = null // the stand-in's config, whatever a test before loaded
        App.instance.myPrefs.fcmToken = "push-token-1"
        val home = driver.launch(HomeActivity::class.java)
        until { !home.loadingDialog!!.isShowing }
        driver.tap("Trending")
        driver.tap("titleView")
        driver.tap("likeButton")
        // With the anime table emptied and the recorded requests drained, the list found
        // afterwards and the fcm token call can only come from the login itself.
        App.appDatabase.animeDao.deleteAll()
        BackendServer.takeApiRequests()
        driver.tap("btnLogin")
        driver.tap("facebookFrame")
        until { driver.activity is YoutubeVideoPlayerActivity && App.instance.myPrefs.isToken }

        assertEquals("Daniel Okafor", App.instance.myPrefs.user!!.name)
        assertTrue(BackendServer.takeApiRequests().any { it.contains("/mobile/user/set_fcm_token") && it.contains("fcm_token=push-token-1") })
        assertTrue(App.appDatabase.animeDao.all.isNotEmpty())
    }

    @Test
    fun emailLoginAsksForANicknameUntilOneIsFreeAndAllowed() {
        val login = driver.launch(LoginActivity::class.java)
        driver.tap("Sign in with email")
        assertEquals(toast(R.string.not_allowed_name), ShadowToast.getTextOfLatestToast())

        driver.type("edit_name", "Kenji Mori")
        driver.tap("button_save")
        assertEquals(toast(R.string.nickname_already_in_use), ShadowToast.getTextOfLatestToast())
        assertNull(App.instance.myPrefs.user)

        driver.type("edit_name", "Lena Kovacs")
        driver.tap("button_save")
        until { login.isFinishing }
        assertEquals("Lena Kovacs", App.instance.myPrefs.user!!.name)
        // RESULT_OK tells the screen that opened the login that it succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun bannedUserIsRefused() {
        System.setProperty("stubs.signin.id", "g-rex-4004")
        val login = driver.launch(LoginActivity::class.java)
        driver.tap("Sign in with Google")

        assertEquals(toast(R.string.user_banned), ShadowToast.getTextOfLatestToast())
        assertNull(App.instance.myPrefs.user)
        assertFalse(login.isFinishing)
    }
}
