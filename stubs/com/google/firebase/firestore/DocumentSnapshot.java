// Stand-in for Cloud Firestore's document snapshot (com.google.firebase:firebase-firestore).
package com.google.firebase.firestore;

import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    /** The fields (a copy), or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : LocalDocuments.copy(data);
    }

    public boolean contains(String field) {
        return find(field) != Missing.FIELD;
    }

    public Object get(String field) {
        Object value = find(field);
        return value == Missing.FIELD ? null : value;
    }

    /** The field as the given type: numbers convert between int, long and double. */
    @SuppressWarnings("unchecked")
    public <T> T get(String field, Class<T> valueType) {
        Object value = get(field);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            // A number outside int range wraps through intValue here, where Firestore's class
            // mapping throws.
            if (valueType == int.class || valueType == Integer.class) {
                return (T) Integer.valueOf(number.intValue());
            }
            if (valueType == long.class || valueType == Long.class) {
                return (T) Long.valueOf(number.longValue());
            }
            if (valueType == double.class || valueType == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
            if (valueType == float.class || valueType == Float.class) {
                return (T) Float.valueOf(number.floatValue());
            }
        }
        if (valueType == boolean.class) {
            return (T) value;
        }
        if (!valueType.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' holds " + value.getClass().getSimpleName()
                    + ", not " + valueType.getSimpleName());
        }
        return valueType.cast(value);
    }

    public Boolean getBoolean(String field) {
        return get(field, Boolean.class);
    }

    private enum Missing { FIELD }

    @SuppressWarnings("unchecked")
    private Object find(String field) {
        if (data == null) {
            return Missing.FIELD;
        }
        Object value = data;
        for (String name : field.split("\\.")) {
            if (!(value instanceof Map) || !((Map<String, Object>) value).containsKey(name)) {
                return Missing.FIELD;
            }
            value = ((Map<String, Object>) value).get(name);
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Equal by path and fields alone; Firestore also compares instance and metadata.
        return other instanceof DocumentSnapshot && path.equals(((DocumentSnapshot) other).path)
                && Objects.equals(data, ((DocumentSnapshot) other).data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, data);
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{" + path + ", " + data + "}";
    }
}
