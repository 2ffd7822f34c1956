/*
 * Runs the app's own ApiService, taken from App's retrofitHelper, against BackendServer. One test
 * checks that a genres call comes back as a parsed, successful body whose first genre has a title.
 * The other sends a wrong token to the list call and checks that AppHelper.showResponseError
 * toasts the body's message, or the fixed session text when that message is null.
 */
package com.norrovex.tube.helper

import com.norrovex.tube.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/** The app's own ApiService as App builds it: pinned client, headers, Gson. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    @Before
    fun startBackend() {
        // Runs before each test, so the backend is up before either test makes a call.
        BackendServer.start()
    }

    @Test
    fun answerComesBackParsed() {
        // execute() runs the call synchronously on the test thread, and body()!! fails the test at
        // once when Retrofit gives no parsed body, as it does for a non-2xx status.
        val body = App.instance.retrofitHelper.apiService.getGenres().execute().body()!!

        assertTrue(body.isSuccess)
        assertFalse(body.genres.isEmpty())
        assertFalse(body.genres[0].getGenreTitle().isNullOrEmpty())
    }

    @Test
    fun invalidSessionShowsTheSessionMessage() {
        val body = App.instance.retrofitHelper.apiService.getListWithUser(1, "not-the-token").execute().body()!!

        assertFalse(body.isSuccess)
        // The test expects code() to be 1 for the rejected token; the toast lines after it check
        // that case.
        assertEquals(1, body.code())
        AppHelper.showResponseError(body)
        // The expected text is the body's message when there is one, else the fixed session
        // string, so the check holds whichever one the backend sends.
        assertEquals(body.message() ?: "Invalid session please logout and login again!", ShadowToast.getTextOfLatestToast())
    }
}
