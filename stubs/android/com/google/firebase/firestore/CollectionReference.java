// Stand-in for Cloud Firestore's CollectionReference (com.google.firebase:firebase-firestore, not
// served here): names a collection of the in-memory store in FirebaseFirestore.
package com.google.firebase.firestore;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String id;

    CollectionReference(FirebaseFirestore firestore, String id) {
        this.firestore = firestore;
        this.id = id;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, id, documentPath);
    }
}
