// Stand-in for Firebase Authentication's user metadata (com.google.firebase:firebase-auth).
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
    /** Milliseconds since the epoch at which the local user was made. */
    long getCreationTimestamp();
}
