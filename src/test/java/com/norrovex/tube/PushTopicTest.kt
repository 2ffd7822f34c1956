/*
 * Starting the app with the es locale qualifier should subscribe it to the anime-es push topic and
 * store that topic as the language preference.
 */
package com.norrovex.tube

import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** App.onCreate subscribes to the push topic of the device's language and stores it. */
@RunWith(RobolectricTestRunner::class)
class PushTopicTest {

    @Test
    @Config(qualifiers = "es")
    fun languageTopicFollowsTheLocale() {
        // Settling lets the app's startup work finish before the topic and the preference are
        // read.
        AppDriver().settle(300)

        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("anime-es"))
        assertEquals("anime-es", App.instance.myPrefs.getLanguage())
    }
}
