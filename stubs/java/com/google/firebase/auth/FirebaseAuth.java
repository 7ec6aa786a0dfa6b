/*
 * Stand-in for Firebase Authentication (a sign-in service that can't be had here): the app's
 * anonymous sign-in completes at once with a new local user. With the system property
 * firebase.auth.offline=true, sign-in fails as it does without a network.
 */
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** The app process this instance belongs to; a new process starts signed out. */
    private final Application application;

    private FirebaseUser currentUser;

    private FirebaseAuth(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseAuth getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseAuth(application);
        }
        return instance;
    }

    /** The signed-in user, or null until a sign-in succeeds. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        if (Boolean.getBoolean("firebase.auth.offline")) {
            return Tasks.forException(new IOException("A network error has occurred."));
        }
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult() {
        });
    }
}
