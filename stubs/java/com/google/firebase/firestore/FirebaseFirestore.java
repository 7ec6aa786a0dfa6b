/*
 * Stand-in for Cloud Firestore (a cloud database that can't be had here): a small local document
 * store. Its data lives in the JSON file that the system property firestore.file names, shaped
 * {"collection": {"documentId": {"field": value}}}. Reads and writes go to that file at once and
 * their results come back as completed Tasks.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

public class FirebaseFirestore {

    private final String path;

    private FirebaseFirestore(String path) {
        this.path = path;
    }

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore(System.getProperty("firestore.file"));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The whole database; empty when its file does not exist yet. */
    JSONObject read() throws IOException, JSONException {
        if (path == null) {
            throw new IOException("No data file: set the system property firestore.file");
        }
        File file = new File(path);
        if (!file.exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    void write(JSONObject data) throws IOException, JSONException {
        Files.write(new File(path).toPath(), data.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs one read or write, one at a time across instances, as a completed Task. */
    <T> Task<T> complete(Callable<T> work) {
        synchronized (FirebaseFirestore.class) {
            try {
                return Tasks.forResult(work.call());
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }
}
