// Stand-in for Firebase Remote Config's client-side error (com.google.firebase:firebase-config):
// a fetch that could not reach its server.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String message) {
        super(message);
    }
}
