// Stand-in for Cloud Firestore's settings (com.google.firebase:firebase-firestore). The local store
// always keeps its documents on disk, whatever the persistence flag says.
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {
    private final boolean persistenceEnabled;

    private FirebaseFirestoreSettings(Builder builder) {
        persistenceEnabled = builder.persistenceEnabled;
    }

    public static final class Builder {
        private boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean enabled) {
            persistenceEnabled = enabled;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
