/*
 * Stand-in for Cloud Firestore's snapshot of a document that a query found (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import org.json.JSONObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(DocumentReference reference, JSONObject fields) {
        super(reference, fields);
    }
}
