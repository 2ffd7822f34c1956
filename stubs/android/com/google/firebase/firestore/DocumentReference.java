// Stand-in for Cloud Firestore's DocumentReference (com.google.firebase:firebase-firestore, not
// served here): reads one document of the in-memory store in FirebaseFirestore, answering on the
// main looper like the real SDK.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInSupport;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    /** The document as it is now; a missing document gives a snapshot whose exists() is false. */
    public Task<DocumentSnapshot> get() {
        try {
            return StandInSupport.succeedLater(new DocumentSnapshot(firestore.read(collection, id)));
        } catch (FirebaseFirestoreException e) {
            return StandInSupport.failLater(e);
        }
    }

    /**
     * Calls the listener with the current snapshot (or the error) on the main looper, unless the
     * registration is removed first. The store takes no writes, so no later snapshots follow.
     */
    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        final boolean[] removed = {false};
        StandInSupport.postToMain(new Runnable() {
            @Override
            public void run() {
                if (removed[0]) {
                    return;
                }
                DocumentSnapshot snapshot;
                try {
                    snapshot = new DocumentSnapshot(firestore.read(collection, id));
                } catch (FirebaseFirestoreException e) {
                    listener.onEvent(null, e);
                    return;
                }
                listener.onEvent(snapshot, null);
            }
        });
        return new ListenerRegistration() {
            @Override
            public void remove() {
                removed[0] = true;
            }
        };
    }
}
