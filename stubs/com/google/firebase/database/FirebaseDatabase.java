// Stand-in for the Firebase Realtime Database client: a small working replacement that keeps one
// in-memory JSON tree per process instead of a remote server.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /** Holds the tree's root under the key ROOT, so that the root is addressed like any node. */
    static final String ROOT = "root";
    final JsonObject holder = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Addresses the node at a slash-separated path; "" is the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, "").child(path);
    }
}
