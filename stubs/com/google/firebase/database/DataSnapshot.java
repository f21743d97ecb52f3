// Stand-in for the Firebase Realtime Database client's DataSnapshot: a copy of one node of the
// in-memory JSON tree, mapped to a type with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The node as the given type, or null when nothing is there. */
    public <T> T getValue(Class<T> type) {
        if (value == null || value.isJsonNull()) return null;
        return new Gson().fromJson(value, type);
    }
}
