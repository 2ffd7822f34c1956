package unnamed

import android.util.Log

/**
 * The app's debug log: lines and caught exceptions go to the Android log under one tag.
 */
object DebugLogger {

    private const val TAG = "DebugLogger"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logException(e: Throwable) {
        Log.e(TAG, e.message ?: e.toString(), e)
    }
}
