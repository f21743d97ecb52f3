// Stand-in for the Firebase Realtime Database client's DatabaseReference: a path into the
// in-memory JSON tree of FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String joined = (path + "/" + name).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new DatabaseReference(database, joined);
    }

    /** Stores the object's JSON tree at this node; null removes the node. */
    public void setValue(Object value) {
        synchronized (database) {
            String[] names = names();
            JsonObject parent = database.holder;
            for (int i = 0; i < names.length - 1; i++) {
                JsonElement next = parent.get(names[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(names[i], next);
                }
                parent = next.getAsJsonObject();
            }
            String last = names[names.length - 1];
            if (value == null) parent.remove(last);
            else parent.add(last, new Gson().toJsonTree(value));
        }
    }

    /** Posts one onDataChange with a snapshot of this node to the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database) {
            snapshot = new DataSnapshot(read());
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** The keys from the holder down to this node: ROOT, then the path's names. */
    private String[] names() {
        return (FirebaseDatabase.ROOT + "/" + path).split("/");
    }

    private JsonElement read() {
        JsonElement node = database.holder;
        for (String name : names()) {
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(name);
        }
        return node == null ? null : node.deepCopy();
    }
}
