/*
 * Stand-in for Cloud Firestore's query (see FirebaseFirestore): a collection's documents, ordered
 * by one field when orderBy names it.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collection;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore firestore, String collection, String orderField, Direction direction) {
        this.firestore = firestore;
        this.collection = collection;
        this.orderField = orderField;
        this.direction = direction;
    }

    /** Documents without the field are left out, as Firestore does. */
    public Query orderBy(String field, Direction direction) {
        // This replaces any earlier order, unlike Firestore, which adds each orderBy as a further
        // sort key.
        return new Query(firestore, collection, field, direction);
    }

    public Task<QuerySnapshot> get() {
        return firestore.complete(() -> {
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            JSONObject stored = firestore.read().optJSONObject(collection);
            if (stored != null) {
                for (Iterator<String> ids = stored.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONObject fields = stored.getJSONObject(id);
                    if (orderField == null || fields.has(orderField)) {
                        documents.add(new QueryDocumentSnapshot(
                                new DocumentReference(firestore, collection, id), fields));
                    }
                }
            }
            if (orderField != null) {
                // Ties are not broken by document ID as Firestore does.
                documents.sort((first, second) -> compare(
                        first.fields.opt(orderField), second.fields.opt(orderField)));
                if (direction == Direction.DESCENDING) {
                    Collections.reverse(documents);
                }
            }
            return new QuerySnapshot(documents);
        });
    }

    /** Numbers by value, anything else by its text. */
    private static int compare(Object first, Object second) {
        if (first instanceof Number && second instanceof Number) {
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
        }
        // Mixed types compare as text, whereas Firestore puts all numbers before strings.
        return first.toString().compareTo(second.toString());
    }
}
