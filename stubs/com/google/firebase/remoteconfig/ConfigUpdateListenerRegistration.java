// Stand-in for Firebase Remote Config's listener handle (com.google.firebase:firebase-config).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
