/*
 * Drives the profile and leaderboard screens through AppDriver. Each test starts on the home
 * screen and taps a toolbar entry by its label. Tests sign in with logInAs, or clear the user or
 * the purchase first, because open reads whatever App state is in place when it runs. Assertions
 * read the text of driver.screen(), where views carry their id in brackets and lists report "N
 * rows".
 */
package com.norrovex.tube.activities

import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profile and leaderboard, from the home screen's toolbar. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private val driver = AppDriver()

    /** The player a test opens keeps loading links and playing; it stops before the next test. */
    @After
    fun closeScreens() = driver.closeAll()

    private fun open(entry: String) {
        driver.launch(HomeActivity::class.java)
        driver.tap(entry)
        // The wait needs some list that reports rows and none that reports ": 0 rows", so the
        // assertions run only after the shown lists have filled. A list with "3 rows" passes; one
        // with "0 rows" keeps the wait going.
        driver.settle(3000) { driver.screen().contains(" rows") && !driver.screen().contains(": 0 rows") }
    }

    @Test
    fun ownProfileShowsCountersAndPlaysHistory() {
        logInAs(3, "seed-token-aiko")
        open("Profile")
        val screen = driver.screen()
        assertTrue(screen, screen.contains("Aiko Hara [id/userName]") && screen.contains("15m : 00s [id/timer]"))

        driver.tap("Harbor Light Diner")
        assertTrue(driver.activity is VideoPlayerActivity)
    }

    @Test
    fun historyOfAnOlderUnpaidAccountDoesNotPlay() {
        logInAs(1, "seed-token-mika")
        // Clearing payModel after login leaves the account without a purchase, so tapping a
        // history row must keep the profile screen instead of opening the player.
        App.payModel = null
        open("Profile")
        driver.tap("Skyward Relay")

        assertTrue(driver.activity is ProfileActivity)
    }

    @Test
    fun leaderboardSavesTheTopAndOpensAProfile() {
        logInAs(3, "seed-token-aiko")
        open("Leaderboard")
        assertTrue(driver.screen().contains("leaderBoardRecyclerView]: 3 rows"))
        // The leaderboard stores the top entry's user id under "first" in the "animefan"
        // preferences, and the seeded board has user 2 on top.
        assertEquals("2", App.instance.getSharedPreferences("animefan", 0).getString("first", null))

        driver.tap("Kenji Mori")
        assertTrue(driver.screen().contains("Kenji Mori [id/userName]"))
    }

    @Test
    fun leaderboardAsksLoggedOutUsersToLogIn() {
        // With no user stored, tapping a leaderboard entry shows the please_login_first toast
        // instead of opening that profile.
        App.instance.myPrefs.user = null
        open("Leaderboard")
        driver.tap("Kenji Mori")

        assertTrue(driver.screen().contains("toast: " + driver.activity.getString(R.string.please_login_first)))
    }
}
