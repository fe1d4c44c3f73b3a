// Stand-in for Firebase Authentication's sign-in result (com.google.firebase:firebase-auth).
package com.google.firebase.auth;

/**
 * A class here; Firebase's AuthResult is an interface.
 */
public class AuthResult {
    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(FirebaseUser user, boolean isNewUser) {
        this.user = user;
        this.additionalUserInfo = () -> isNewUser;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
}
