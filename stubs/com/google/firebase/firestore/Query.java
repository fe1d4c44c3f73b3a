// Stand-in for Cloud Firestore's query (com.google.firebase:firebase-firestore): the documents of a
// collection, filtered, in document id order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Predicate<DocumentSnapshot>> filters;

    Query(FirebaseFirestore firestore, String collectionPath, List<Predicate<DocumentSnapshot>> filters) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
    }

    /** Keeps the documents whose field is of the value's kind (number or text) and greater. */
    public Query whereGreaterThan(String field, Object value) {
        List<Predicate<DocumentSnapshot>> more = new ArrayList<>(filters);
        more.add(doc -> compare(doc.get(field), value) > 0);
        return new Query(firestore, collectionPath, more);
    }

    /** Compares two numbers or two strings; anything else counts as not greater (-1). */
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return -1;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Every source reads the one local store. */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return SnapshotWatcher.start(firestore.documents, this::snapshot, listener);
    }

    QuerySnapshot snapshot() {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.documents.readCollection(collectionPath).entrySet()) {
            DocumentSnapshot doc = new DocumentSnapshot(entry.getKey(), entry.getValue());
            boolean keep = true;
            for (Predicate<DocumentSnapshot> filter : filters) {
                keep &= filter.test(doc);
            }
            if (keep) {
                found.add(doc);
            }
        }
        return new QuerySnapshot(Collections.unmodifiableList(found));
    }
}
