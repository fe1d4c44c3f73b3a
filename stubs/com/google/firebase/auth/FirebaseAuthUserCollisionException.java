// Stand-in for Firebase Authentication's collision error (com.google.firebase:firebase-auth): the
// credential already belongs to another local user.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
