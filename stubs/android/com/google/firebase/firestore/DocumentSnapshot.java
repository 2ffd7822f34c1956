// Stand-in for Cloud Firestore's DocumentSnapshot (com.google.firebase:firebase-firestore, not
// served here): one document read from the in-memory store, converted with Gson by field name.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DocumentSnapshot {

    private final JsonObject fields;

    DocumentSnapshot(JsonObject fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The document as a new object of the class (fields matched by name), or null when it does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : new Gson().fromJson(fields, valueType);
    }
}
