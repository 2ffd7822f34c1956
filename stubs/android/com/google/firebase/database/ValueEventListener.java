// Stand-in for the Firebase Realtime Database's ValueEventListener (com.google.firebase:firebase-
// database, not served here): gets the value at a path, or why it was cancelled.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
