// Stand-in for Fabric Crashlytics' Crashlytics (com.crashlytics.sdk.android:crashlytics 2.10, not
// served here). Crash reporting is a service we do not rebuild: log lines and caught exceptions go
// to android.util.Log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
