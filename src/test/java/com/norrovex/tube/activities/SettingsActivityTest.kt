/*
 * Opens the settings from the home screen before each test in openSettings, then taps items by
 * their visible labels and reads the results back from AppPreferences. prefs is a getter, so each
 * read goes to App.instance.myPrefs as it stands at that moment.
 */
package com.norrovex.tube.activities

import android.os.Environment
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The settings, opened from the home screen's toolbar; each choice lands in AppPreferences. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val driver = AppDriver()
    /**
     * A getter rather than a stored value, so a replaced myPrefs instance is still the one read.
     */
    private val prefs get() = App.instance.myPrefs

    @Before
    fun openSettings() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Settings")
        assertTrue(driver.activity is SettingsActivity)
    }

    @Test
    fun togglesAndChoicesAreSaved() {
        // The starting values are captured because nothing here resets them, so each tap only has
        // to flip its flag from whatever it was.
        val dub = prefs.dubEpisodeAlert
        val anime = prefs.newAnimeAlert
        val buffer = prefs.retainBuffer
        driver.tap("Dubbed episode notifications")
        driver.tap("New anime notifications")
        driver.tap("Keep the buffered video")
        assertEquals(!dub, prefs.dubEpisodeAlert)
        assertEquals(!anime, prefs.newAnimeAlert)
        assertEquals(!buffer, prefs.retainBuffer)

        driver.tap("Video quality")
        driver.tap("720p")
        assertEquals(720, prefs.currentVideoQuality)
        driver.tap("Language")
        driver.tap("Dub")
        assertTrue(prefs.dub)
        // The chosen quality stays on the settings screen after the language is changed.
        assertTrue(driver.screen().contains("720p"))
    }

    @Test
    fun darkThemeIsReturnedToTheHomeScreen() {
        driver.tap("Dark theme")
        // Going back from settings must land on home with the dark theme flag already saved.
        driver.back()

        assertTrue(prefs.theme)
        assertTrue(driver.activity is HomeActivity)
    }

    @Test
    fun clearStorageDeletesTheEpisodesFolder() {
        // The file sits three folders deep under AnimeTubeEpisodes, so the check below shows that
        // the whole tree is removed, not just loose files.
        val episode = File(Environment.getExternalStorageDirectory(), "AnimeTubeEpisodes/Show/S01/01 - One.mp4")
        episode.parentFile!!.mkdirs()
        episode.writeText("video")
        driver.tap("Clear video storage")
        driver.tap("Yes")

        assertFalse(File(Environment.getExternalStorageDirectory(), "AnimeTubeEpisodes").exists())
        assertTrue(driver.screen().contains("Storage cleared."))
    }
}
