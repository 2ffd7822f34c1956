/*
 * Drives HomeActivity's subscriptions tab through AppDriver taps and back presses. Logged in as
 * the seed user, tapping a subscribed anime opens DetailActivity, and tapping an episode row
 * starts VideoPlayerActivity with the episode as Gson JSON plus position and playDub extras.
 * Logged out, signing in with Google through the tab's login button reloads it with that user's
 * two anime and ten episodes.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.activities.DetailActivity
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.activities.VideoPlayerActivity
import com.norrovex.tube.model.EpisodeWallModel
import com.norrovex.tube.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HomeActivity's subscriptions tab; the seed user Mika (the Google account) has two subscribed anime. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedFragmentTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own driver and its own
     * screens to close.
     */
    private val driver = AppDriver()

    /** The player a test opens keeps loading links and playing; it stops before the next test. */
    @After
    fun closeScreens() = driver.closeAll()

    @Test
    fun subscribedAnimeOpensAndASubscribedEpisodePlays() {
        // The user is stored before the launch, so the tab loads as logged in; the token has to be
        // the one the backend seeds for this user.
        App.instance.myPrefs.user = UserModel().apply { userId = 1; authToken = "seed-token-mika" }
        driver.launch(HomeActivity::class.java)
        driver.tap("Subscriptions")

        driver.tap("Starfall Academy")
        // Gives DetailActivity time to load its anime before the title is read.
        driver.settle(2000)
        assertEquals("Starfall Academy", (driver.activity as DetailActivity).binding.title.text.toString())

        // Returns to the subscriptions tab, since the episode row lives there.
        driver.back()
        driver.tap("Skyward Relay Season 2 Episode 6")
        // After the tap, driver.activity is the player, and its intent holds what the row sent.
        val started = driver.activity.intent
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("Skyward Relay Season 2 Episode 6",
            Gson().fromJson(started.getStringExtra("episode"), EpisodeWallModel::class.java).title)
        // The defaults -1 and true differ from the expected values, so a missing extra fails the
        // test instead of passing.
        assertEquals(0, started.getIntExtra("position", -1))
        assertFalse(started.getBooleanExtra("playDub", true))
    }

    @Test
    fun loggedOutTabLogsInAndReloads() {
        driver.launch(HomeActivity::class.java)
        driver.tap("Subscriptions")

        driver.tap("loginButton")
        driver.tap("Sign in with Google")
        driver.settle(3000)

        // frame hosts the current tab's fragment; requireView throws if it has no view yet.
        val tab = (driver.activity as HomeActivity).supportFragmentManager.findFragmentById(R.id.frame)!!.requireView()
        // Two subscribed anime appear in recyclerViewSL and ten episodes in recyclerView, both
        // loaded after the sign-in.
        assertEquals(2, tab.findViewById<RecyclerView>(R.id.recyclerViewSL).adapter!!.itemCount)
        assertEquals(10, tab.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
