// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): documents are
// kept in memory and in a JSON file in the app's files folder, written, read, queried and listened
// to on this device only. Tasks come back already complete; listeners hear on the main thread.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final LocalDocuments documents = new LocalDocuments();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, LocalDocuments.checkPath(collectionPath, true));
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }
}
