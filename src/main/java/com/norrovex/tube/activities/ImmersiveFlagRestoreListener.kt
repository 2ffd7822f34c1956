package com.norrovex.tube.activities

import android.view.View

/**
 * Writes back the whole flags value, replacing any visibility bits set since.
 */
class ImmersiveFlagRestoreListener(
    private val view: View,
    private val flags: Int
) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Re-apply the flags once the system has left fullscreen mode
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            view.systemUiVisibility = flags
        }
    }
}
