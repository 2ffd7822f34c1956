// Stand-in for Cloud Firestore's FirebaseFirestoreException (com.google.firebase:firebase-firestore,
// not served here): the error the in-memory store reports when its data file can't be read.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    public enum Code {
        UNAVAILABLE
    }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
