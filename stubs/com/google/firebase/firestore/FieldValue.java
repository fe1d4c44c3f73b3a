// Stand-in for Cloud Firestore's field transforms (com.google.firebase:firebase-firestore): an
// increment, added to the stored number when the write is applied.
package com.google.firebase.firestore;

public abstract class FieldValue {
    static final class Increment extends FieldValue {
        final Number by;

        Increment(Number by) {
            this.by = by;
        }
    }

    public static FieldValue increment(long l) {
        return new Increment(l);
    }
}
