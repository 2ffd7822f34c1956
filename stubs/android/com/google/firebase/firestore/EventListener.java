// Stand-in for Cloud Firestore's EventListener (com.google.firebase:firebase-firestore, not served
// here): gets a snapshot, or the error, from DocumentReference.addSnapshotListener.
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
