package com.norrovex.tube

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Locale

internal class PushTokenListener(private val topic: String) : OnCompleteListener<Void?> {

    /**
     * Only on success is the subscribed language topic stored, in lowercase, so the next start
     * can leave it. A failed task leaves prefs untouched.
     */
    override fun onComplete(task: Task<Void?>) {
        if (task.isSuccessful) {
            App.instance.myPrefs.setLanguage(
                topic.lowercase(Locale.getDefault())
            )
        }
    }
}
