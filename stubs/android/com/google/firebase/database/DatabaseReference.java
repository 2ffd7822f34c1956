// Stand-in for the Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-
// database, not served here): one path of the in-memory tree in FirebaseDatabase; listeners are
// called on the main looper like the real SDK.
package com.google.firebase.database;

import com.google.firebase.StandInSupport;
import com.google.gson.JsonElement;

import java.io.IOException;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Calls onDataChange with the value at this path (onCancelled when the data file is unreadable)
     * on the main looper, unless the listener is removed first. The tree takes no writes, so no
     * later changes follow.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        database.attach(path, listener);
        StandInSupport.postToMain(new Runnable() {
            @Override
            public void run() {
                if (!database.isAttached(path, listener)) {
                    return;
                }
                JsonElement value;
                try {
                    value = database.read(path);
                } catch (IOException e) {
                    database.detach(path, listener);
                    listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE, e.getMessage()));
                    return;
                }
                listener.onDataChange(new DataSnapshot(value));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.detach(path, listener);
    }
}
