// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging
// 20, not served here). Push is a service we do not rebuild: topic requests succeed locally and are
// recorded, so a run can see which topics the app is subscribed to (getSubscribedTopics, stand-in
// only).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInSupport;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = new TreeSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return StandInSupport.succeedLater(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (topics) {
            topics.remove(topic);
        }
        return StandInSupport.succeedLater(null);
    }

    /** Stand-in only (no such member in the real SDK): the topics subscribed now, sorted. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return new TreeSet<>(topics);
        }
    }
}
