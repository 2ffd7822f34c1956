package com.norrovex.tube

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Locale

internal class PushTokenListener private constructor() : OnCompleteListener<Void?> {

    companion object {
        val instance = PushTokenListener()
    }

    /**
     * Only on success is the stored language rewritten in lowercase. A failed task leaves prefs
     * untouched, and a null language stays null.
     */
    override fun onComplete(task: Task<Void?>) {
        if (task.isSuccessful) {
            App.instance.myPrefs.setLanguage(
                App.instance.myPrefs.getLanguage()?.lowercase(Locale.getDefault())
            )
        }
    }
}
