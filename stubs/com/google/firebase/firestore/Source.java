// Stand-in for Cloud Firestore's read source (com.google.firebase:firebase-firestore). The local
// store is both cache and server, so every source reads the same documents.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
