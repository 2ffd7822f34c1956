/*
 * Deletes the Firebase instance ID, blocking while it does, and ignores any IOException.
 */
package com.norrovex.tube.activities

import com.google.firebase.iid.FirebaseInstanceId
import java.io.IOException

internal object TokenDeleteRunnable : Runnable {

	override fun run() {
		try {
			FirebaseInstanceId.getInstance().deleteInstanceId()
		} catch (ignored: IOException) {
		}
	}
}
