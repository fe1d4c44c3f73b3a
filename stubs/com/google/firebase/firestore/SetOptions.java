// Stand-in for Cloud Firestore's set options (com.google.firebase:firebase-firestore): merge() makes
// a set write its fields into the document and keep the others.
package com.google.firebase.firestore;

public final class SetOptions {
    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
