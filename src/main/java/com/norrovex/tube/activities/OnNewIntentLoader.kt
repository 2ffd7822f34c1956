package com.norrovex.tube.activities

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnNewIntentLoader(
    private val activity: VideoPlayerActivity,
    private val intent: Intent
) {
    suspend fun load() {
        // Load the intent data on the dispatcher, then react on the calling context
        val loaded = withContext(Dispatchers.IO) { activity.loadFromDB(intent) }
        // Unlike the first launch, a failed load leaves the activity running and calls nothing.
        if (loaded) activity.onNewIntentDataLoaded()
    }
}
