// Stand-in for the Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-
// database, not served here): why the in-memory tree cancelled a listener.
package com.google.firebase.database;

public class DatabaseError {

    public static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
