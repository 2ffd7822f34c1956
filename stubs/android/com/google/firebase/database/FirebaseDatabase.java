// Stand-in for the Firebase Realtime Database's FirebaseDatabase (com.google.firebase:firebase-
// database, not served here). A small working replacement: the JSON tree is held in memory, loaded
// from the "database" object of <stubs.data>/firebase.json ({"database": {key: value or {...}}}).
// A missing file means an empty tree; an unreadable one cancels every listener with a DatabaseError.
package com.google.firebase.database;

import com.google.firebase.StandInSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final File source;
    private final JsonElement tree;
    private final String loadError;
    /** Value listeners still attached, by reference path. */
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase(File source) {
        this.source = source;
        JsonElement loaded = new JsonObject();
        String error = null;
        try {
            JsonElement root = StandInSupport.readJson(source);
            if (root != null && root.isJsonObject() && root.getAsJsonObject().has("database")) {
                loaded = root.getAsJsonObject().get("database");
            }
        } catch (IOException | RuntimeException e) {
            error = "data file unreadable: " + e.getMessage();
        }
        this.tree = loaded;
        this.loadError = error;
    }

    /** One instance per data file: pointing "stubs.data" elsewhere gives a freshly loaded tree. */
    public static synchronized FirebaseDatabase getInstance() {
        File file = StandInSupport.dataFile("firebase.json");
        if (instance == null || !instance.source.equals(file)) {
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    static String normalize(String path) {
        StringBuilder normal = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                normal.append(normal.length() == 0 ? "" : "/").append(part);
            }
        }
        return normal.toString();
    }

    synchronized void attach(String path, ValueEventListener listener) {
        List<ValueEventListener> attached = listeners.get(path);
        if (attached == null) {
            attached = new ArrayList<>();
            listeners.put(path, attached);
        }
        attached.add(listener);
    }

    synchronized void detach(String path, ValueEventListener listener) {
        List<ValueEventListener> attached = listeners.get(path);
        if (attached != null) {
            attached.remove(listener);
        }
    }

    synchronized boolean isAttached(String path, ValueEventListener listener) {
        List<ValueEventListener> attached = listeners.get(path);
        return attached != null && attached.contains(listener);
    }

    /** The value at the path, or null when there is none; throws when the data file is unreadable. */
    synchronized JsonElement read(String path) throws IOException {
        if (loadError != null) {
            throw new IOException(loadError);
        }
        JsonElement node = tree;
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                if (node == null || !node.isJsonObject()) {
                    return null;
                }
                node = node.getAsJsonObject().get(key);
            }
        }
        return node == null || node.isJsonNull() ? null : node.deepCopy();
    }
}
