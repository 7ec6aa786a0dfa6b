/*
 * Stand-in for Cloud Firestore's document snapshot (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;

    /** The document's fields as read, or null when it does not exist. */
    final JSONObject fields;

    DocumentSnapshot(DocumentReference reference, JSONObject fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public Map<String, Object> getData() {
        if (fields == null) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = fields.opt(key);
            data.put(key, value == JSONObject.NULL ? null : value);
        }
        return data;
    }

    public DocumentReference getReference() {
        return reference;
    }
}
