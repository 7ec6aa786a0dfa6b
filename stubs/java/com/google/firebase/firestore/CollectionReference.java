/*
 * Stand-in for Cloud Firestore's collection (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

/**
 * Unlike Firestore, slashes in documentPath stay one id.
 */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, null, null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collection, documentPath);
    }
}
