/*
 * Stand-in for Firebase Authentication's user (see FirebaseAuth): the anonymous user of one sign-in.
 */
package com.google.firebase.auth;

public class FirebaseUser {
}
