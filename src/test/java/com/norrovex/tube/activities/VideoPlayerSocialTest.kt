/*
 * Covers the player's social actions against BackendServer: posting and deleting comments, likes,
 * view counting, reports, share links, posting to the social app's wall, banners and the
 * screenshot. open stores a user only when userId is above 0, launches the player with the
 * "video_id" extra, and backs out of a "New Feature" screen if one shows. requests() drains and
 * joins the server's log, so each call returns only what was sent since the previous call, and
 * tests call it once to drop earlier traffic. The screenshot test replaces TextureView and
 * MediaStore.Images.Media with the BlackFrame and Gallery shadows.
 */
package com.norrovex.tube.activities

import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.model.PayModel
import com.norrovex.tube.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextureView
import standin.backend.BackendServer

/** The player's social side on an episode from the backend: comments, like, views, report, shares, screenshot. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerSocialTest {

    private val driver = AppDriver()

    private fun open(videoId: Int, userId: Int = 0, token: String = "") {
        // With the default userId of 0, the stored user is left as it is.
        if (userId > 0) App.instance.myPrefs.user = UserModel().apply { this.userId = userId; authToken = token; name = "User $userId"; image = "" }
        driver.launch(VideoPlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java).putExtra("video_id", videoId))
        driver.settle(3000)
        // Backing out closes that screen, so later taps reach the player.
        if (driver.screen().contains("New Feature")) driver.back()
    }

    @After
    fun closePlayers() = driver.closeAll()

    private fun requests() = BackendServer.takeApiRequests().joinToString("\n")

    private fun text(id: Int) = driver.activity.findViewById<TextView>(id).text.toString()

    @Test
    fun postsACommentAndDeletesIt() {
        open(1101, 1, "seed-token-mika")
        assertTrue(driver.screen().contains("list [id/commentRecycler]: 2 rows"))
        // Drops the requests made while opening, so the check below sees only the post.
        requests()
        driver.tap("Comments")
        driver.type("commentText", "Loved the final lap")
        driver.tap("inputPostButton")

        // The comment travels percent-encoded in the request body, with each space sent as %20.
        assertTrue(requests().contains("add_video_comment user_id=1&auth_token=seed-token-mika&video_id=1101&comment=Loved%20the%20final%20lap"))
        assertTrue(driver.screen().contains("list [id/commentRecycler]: 3 rows"))
        assertEquals("3 comments", text(R.id.commentCounter))

        // Tapping one's own comment and answering Yes sends a delete request with the comment id,
        // and the list drops back to 2 rows.
        driver.tap("Loved the final lap")
        driver.tap("Yes")
        assertTrue(requests().contains("delete_video_comment user_id=1&auth_token=seed-token-mika&video_id=1101&comment_id="))
        assertTrue(driver.screen().contains("toast: Comment deleted"))
        assertTrue(driver.screen().contains("list [id/commentRecycler]: 2 rows"))
    }

    @Test
    fun emptyCommentIsNotSent() {
        open(1102, 1, "seed-token-mika")
        driver.tap("Comments")
        driver.tap("inputPostButton")

        assertEquals("Cannot be empty", driver.activity.findViewById<EditText>(R.id.commentText).error)
        assertFalse(requests().contains("add_video_comment"))
    }

    @Test
    fun guestIsAskedToLogInToComment() {
        open(1101)
        driver.tap("Comments")

        // A guest gets the login button instead of the comment box. Backing out leaves no comment
        // field on screen.
        assertTrue(driver.screen().contains("[id/btnLogin]"))
        driver.back()
        assertFalse(driver.screen().contains("[id/commentText]"))
    }

    @Test
    fun refusedDeleteKeepsTheCommentAndSaysSo() {
        // The token does not match user 1's seeded token, so the delete is refused and the comment
        // stays listed.
        open(5101, 1, "not-mikas-token")
        driver.tap("Great start!")
        driver.tap("Yes")

        assertTrue(driver.screen().contains("toast: Something went wrong, please try again"))
        assertTrue(driver.screen().contains("Great start!"))
    }

    @Test
    fun likeIsSentAndCounted() {
        open(1103, 2, "seed-token-kenji")
        assertEquals("0", text(R.id.likeCounter))
        driver.tap("likeCounter")

        // The like goes out as type=1 and the unlike as type=2. The counter reads 0, then 1, then
        // 0.
        assertTrue(requests().contains("on_video_impression user_id=2&auth_token=seed-token-kenji&video_id=1103&type=1"))
        assertEquals("1", text(R.id.likeCounter))
        driver.tap("likeCounter")
        assertTrue(requests().contains("video_id=1103&type=2"))
        assertEquals("0", text(R.id.likeCounter))
    }

    @Test
    fun twoMinutesOnTheEpisodeCountAView() {
        open(1104)
        val views = text(R.id.viewsCount)
        // auto-next off: the stand-in's episodes end after 30 s
        driver.tap("switchButton")
        requests()
        // 121 seconds passes the two-minute mark. With auto-next off, the player is still on 1104
        // for the whole wait.
        driver.waitSeconds(121)

        assertTrue(requests().contains("on_video_view video_id=1104"))
        // Only checks that the views text changed once the view was sent.
        assertFalse(views == text(R.id.viewsCount))
    }

    @Test
    fun reportSendsTheChosenReason() {
        open(1105)
        driver.tap("Report")
        // The reason "Video is not playing" is sent as report_value=2.
        driver.tap("Video is not playing")
        driver.tap("Report")

        assertTrue(requests().contains("report_video_error video_id=1105&report_value=2"))
        assertTrue(driver.screen().contains("toast: Report successfully sent!"))
    }

    @Test
    fun shareALinkSendsTheBranchLinkAlsoToTheBackend() {
        open(1106)
        driver.tap("Share a link")

        // The share goes through a chooser, so the link is the EXTRA_TEXT of the intent wrapped in
        // EXTRA_INTENT.
        val link = driver.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.contains("video_id=1106"))
        // The same link is also posted to the backend through update_share_link.
        assertTrue(requests().contains("update_share_link video_id=1106&share_link="))
    }

    @Test
    fun shareOnTheWallOpensTheSocialAppOrAsksToInstallIt() {
        open(1107)
        driver.tap("Share on the wall")
        driver.tap("btnInstall")
        // Without the package installed, btnInstall opens the store page for it.
        assertEquals("market://details?id=com.norrovex.app", driver.outside.last().dataString)

        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.norrovex.app" })
        driver.tap("Share on the wall")
        val post = driver.outside.last()
        // Once the package is installed, sharing opens its CreatePostActivity with the video id as
        // a string extra.
        assertEquals("com.norrovex.app.activities.CreatePostActivity", post.component!!.className)
        assertEquals("1107", post.getStringExtra("video_id"))
    }

    @Test
    fun bannersOnlyWithoutAPurchase() {
        App.payModel = null
        open(1109)
        assertEquals(View.VISIBLE, driver.activity.findViewById<View>(R.id.small_banner).visibility)

        // purchaseActive 1 hides the small banner. The finally block clears payModel so later
        // tests start unpaid.
        App.payModel = PayModel().apply { purchaseActive = 1 }
        try {
            open(1109)
            assertEquals(View.GONE, driver.activity.findViewById<View>(R.id.small_banner).visibility)
        } finally {
            App.payModel = null
        }
    }

    /** The frame the device's video surface holds: black. */
    @Implements(TextureView::class)
    class BlackFrame : ShadowTextureView() {
        @Implementation
        protected fun getBitmap(): Bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
    }

    /** The device's gallery: keeps the image it is given. */
    @Implements(MediaStore.Images.Media::class)
    class Gallery {
        companion object {
            /**
             * Holds the last image passed to insertImage, for the test to inspect.
             */
            var saved: Bitmap? = null

            @JvmStatic
            @Implementation
            fun insertImage(cr: ContentResolver, source: Bitmap, title: String, description: String?): String {
                saved = source
                // Returns a fixed URI, so the shared intent's EXTRA_STREAM can be compared with
                // it.
                return "content://media/external/images/media/7"
            }
        }
    }

    /**
     * NATIVE graphics draws real pixels, which the watermark check reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [BlackFrame::class, Gallery::class])
    fun screenshotIsSavedWithTheWatermarkAndShared() {
        open(1108)
        driver.tap("Screenshot")
        driver.tap("shareContainer")
        // The wait ends once some intent has left the app, the share of the saved image.
        driver.settle(5000) { driver.outside.isNotEmpty() }

        val image = Gallery.saved!!
        assertEquals(320, image.width)
        // Counts the columns in the right half (x from 160 to 319) that have a red value above 128
        // somewhere in rows 130 to 159. On a black frame, more than 10 such columns means light
        // text was drawn in the lower right.
        val watermark = (160 until 320).count { x -> (130 until 160).any { y -> Color.red(image.getPixel(x, y)) > 128 } }
        assertTrue("white text in the lower right", watermark > 10)
        val shared = driver.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://media/external/images/media/7", shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
    }
}
