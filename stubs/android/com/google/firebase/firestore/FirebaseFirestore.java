// Stand-in for Cloud Firestore's FirebaseFirestore (com.google.firebase:firebase-firestore, not
// served here). A small working replacement: the documents are held in memory, loaded from the
// "firestore" object of <stubs.data>/firebase.json ({"firestore": {collection: {documentId:
// {field: value}}}}). A missing file means no documents; an unreadable one makes every read fail
// with FirebaseFirestoreException (UNAVAILABLE).
package com.google.firebase.firestore;

import com.google.firebase.StandInSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final File source;
    private final JsonObject collections;
    private final String loadError;

    private FirebaseFirestore(File source) {
        this.source = source;
        JsonObject loaded = new JsonObject();
        String error = null;
        try {
            JsonElement root = StandInSupport.readJson(source);
            if (root != null && root.isJsonObject() && root.getAsJsonObject().has("firestore")) {
                loaded = root.getAsJsonObject().getAsJsonObject("firestore");
            }
        } catch (IOException | RuntimeException e) {
            error = "data file unreadable: " + e.getMessage();
        }
        this.collections = loaded;
        this.loadError = error;
    }

    /** One instance per data file: pointing "stubs.data" elsewhere gives a freshly loaded store. */
    public static synchronized FirebaseFirestore getInstance() {
        File file = StandInSupport.dataFile("firebase.json");
        if (instance == null || !instance.source.equals(file)) {
            instance = new FirebaseFirestore(file);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The document's fields, or null when it does not exist; throws when the data file is unreadable. */
    synchronized JsonObject read(String collection, String documentId) throws FirebaseFirestoreException {
        if (loadError != null) {
            throw new FirebaseFirestoreException(loadError, FirebaseFirestoreException.Code.UNAVAILABLE);
        }
        JsonElement documents = collections.get(collection);
        if (documents == null || !documents.isJsonObject()) {
            return null;
        }
        JsonElement fields = documents.getAsJsonObject().get(documentId);
        return fields != null && fields.isJsonObject() ? fields.getAsJsonObject().deepCopy() : null;
    }
}
