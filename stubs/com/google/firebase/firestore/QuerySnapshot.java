// Stand-in for Cloud Firestore's query result (com.google.firebase:firebase-firestore).
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    @Override
    public boolean equals(Object other) {
        // Equal by documents alone; Firestore also compares query and metadata.
        return other instanceof QuerySnapshot && documents.equals(((QuerySnapshot) other).documents);
    }

    @Override
    public int hashCode() {
        return documents.hashCode();
    }

    @Override
    public String toString() {
        return "QuerySnapshot" + documents;
    }
}
