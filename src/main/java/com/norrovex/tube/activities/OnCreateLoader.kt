package com.norrovex.tube.activities

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnCreateLoader(
    private val activity: VideoPlayerActivity,
    private val intent: Intent
) {
    suspend fun load() {
        // Load the intent data on the dispatcher, then react on the calling context
        val loaded = withContext(Dispatchers.IO) { activity.loadFromDB(intent) }
        // A failed load finishes the activity; otherwise playback setup continues with the loaded
        // data.
        if (loaded.not()) activity.finish() else activity.onInitialDataLoaded()
    }
}
