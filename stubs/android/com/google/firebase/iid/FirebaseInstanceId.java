// Stand-in for Firebase Instance ID's FirebaseInstanceId (com.google.firebase:firebase-iid 20, not
// served here). Push is a service we do not rebuild: deleting the instance id is recorded
// (getDeletionCount, stand-in only) and, as with the real service, drops the topic subscriptions.
package com.google.firebase.iid;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private int deletions;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** Blocking in the real SDK (network); here it only records the deletion and clears the topics. */
    public void deleteInstanceId() throws IOException {
        synchronized (this) {
            deletions++;
        }
        for (String topic : FirebaseMessaging.getInstance().getSubscribedTopics()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    /** Stand-in only (no such member in the real SDK): how often deleteInstanceId was called. */
    public synchronized int getDeletionCount() {
        return deletions;
    }
}
