/*
 * Receives a broadcast and, when its extras hold a "referrer" key, saves that value to the
 * app-wide preferences; broadcasts without that key change nothing.
 */
package com.norrovex.tube.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrovex.tube.App;
import com.norrovex.tube.helper.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class AppInstallerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks throw before any work if the system passes a null context or intent.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("referrer")) {
            AppPreferences myPrefs = App.Companion.getInstance().getMyPrefs();
            Bundle extras2 = intent.getExtras();
            // The extras are read a second time here; getString gives null when the value under
            // "referrer" is not a String, and that null is saved as the referer.
            myPrefs.setReferer(extras2 != null ? extras2.getString("referrer") : null);
        }
    }
}
