/*
 * Stand-in for Cloud Firestore's document reference (see FirebaseFirestore): reads or deletes one
 * document of the data file.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    /** A snapshot whose getData() is null when the document does not exist. */
    public Task<DocumentSnapshot> get() {
        return firestore.complete(() -> {
            JSONObject stored = firestore.read().optJSONObject(collection);
            return new DocumentSnapshot(this, stored == null ? null : stored.optJSONObject(id));
        });
    }

    public Task<Void> delete() {
        return firestore.complete(() -> {
            JSONObject data = firestore.read();
            JSONObject stored = data.optJSONObject(collection);
            if (stored != null && stored.remove(id) != null) {
                firestore.write(data);
            }
            return null;
        });
    }
}
