// Stand-in for Cloud Firestore's document reference (com.google.firebase:firebase-firestore): set (whole or merged),
// update (dotted field paths, FieldValue.increment), get and listen on the local store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, LocalDocuments.checkPath(path + "/" + collectionPath, true));
    }

    /**
     * The task is already complete on return; Firestore's get completes later.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Every source reads the one local store. */
    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    /** Replaces the whole document with the map's fields. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Firestore also maps custom objects; this stub fails every non-map write.
        if (!(data instanceof Map)) {
            return Tasks.forException(new IllegalArgumentException("Only maps can be written to the local store"));
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) data).entrySet()) {
            // An increment inside a nested map value is stored as the object itself here, where
            // Firestore applies it.
            fields.put(entry.getKey(), resolve(null, entry.getValue()));
        }
        firestore.documents.write(path, fields);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore.documents) {
            Map<String, Object> fields = firestore.documents.read(path);
            if (fields == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND));
            }
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                apply(fields, entry.getKey(), entry.getValue());
            }
            firestore.documents.write(path, fields);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // An odd last argument is dropped here; Firestore throws IllegalArgumentException.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return SnapshotWatcher.start(firestore.documents, this::snapshot, listener);
    }

    /** Merging: the map's fields are written into the document (made when missing), nested maps field by field; the others stay. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        if (!(data instanceof Map)) {
            return set(data);
        }
        synchronized (firestore.documents) {
            Map<String, Object> fields = firestore.documents.read(path);
            if (fields == null) {
                fields = new LinkedHashMap<>();
            }
            merge(fields, (Map<String, Object>) data);
            firestore.documents.write(path, fields);
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> fields, Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object current = fields.get(entry.getKey());
            if (current instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) current, (Map<String, Object>) entry.getValue());
            } else {
                fields.put(entry.getKey(), resolve(current, entry.getValue()));
            }
        }
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(path, firestore.documents.read(path));
    }

    /** Sets the field at a dotted path ("a.b.c"), making the maps on the way. */
    @SuppressWarnings("unchecked")
    private static void apply(Map<String, Object> fields, String fieldPath, Object value) {
        String[] names = fieldPath.split("\\.");
        Map<String, Object> map = fields;
        for (int i = 0; i < names.length - 1; i++) {
            Object inner = map.get(names[i]);
            if (!(inner instanceof Map)) {
                inner = new LinkedHashMap<String, Object>();
                map.put(names[i], inner);
            }
            map = (Map<String, Object>) inner;
        }
        String last = names[names.length - 1];
        map.put(last, resolve(map.get(last), value));
    }

    /** The value to store: an increment is added to the current number (or to nothing). */
    private static Object resolve(Object current, Object value) {
        if (value instanceof FieldValue.Increment) {
            Number by = ((FieldValue.Increment) value).by;
            Number base = current instanceof Number ? (Number) current : 0L;
            if (base instanceof Double || by instanceof Double) {
                return base.doubleValue() + by.doubleValue();
            }
            // Long overflow wraps here; Firestore clamps at Long.MAX_VALUE or Long.MIN_VALUE.
            return base.longValue() + by.longValue();
        }
        return LocalDocuments.normalize(value);
    }
}
