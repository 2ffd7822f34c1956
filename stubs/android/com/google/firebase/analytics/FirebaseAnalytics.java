// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase:firebase-analytics 17, not
// served here). Analytics is a service we do not rebuild: events are logged to android.util.Log and
// recorded, so a run can see them (getLoggedEvents, stand-in only).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "logEvent: " + name + " " + params);
        synchronized (events) {
            events.add(new Pair<>(name, params != null ? new Bundle(params) : null));
        }
    }

    /** Stand-in only (no such member in the real SDK): the events logged so far, oldest first. */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
