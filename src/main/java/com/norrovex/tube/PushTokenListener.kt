package com.norrovex.tube

import com.google.android.gms.tasks.c
import com.google.android.gms.tasks.g
import java.util.Locale

internal class PushTokenListener private constructor() : c<Void?> {

    companion object {
        val instance = PushTokenListener()
    }

    /**
     * Only on success is the stored language rewritten in lowercase. A failed task leaves prefs
     * untouched, and a null language stays null.
     */
    override fun a(task: g<Void?>) {
        if (task.b()) {
            App.instance.myPrefs.setLanguage(
                App.instance.myPrefs.getLanguage()?.lowercase(Locale.getDefault())
            )
        }
    }
}
