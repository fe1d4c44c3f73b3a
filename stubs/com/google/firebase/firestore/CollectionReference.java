// Stand-in for Cloud Firestore's collection reference (com.google.firebase:firebase-firestore).
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, Collections.emptyList());
    }

    public DocumentReference document(String documentPath) {
        // A null id names a document "null"; Firestore throws.
        return new DocumentReference(firestore, LocalDocuments.checkPath(collectionPath + "/" + documentPath, false));
    }
}
