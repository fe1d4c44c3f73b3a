// Stand-in for Firebase Authentication's sign-in details (com.google.firebase:firebase-auth).
package com.google.firebase.auth;

public interface AdditionalUserInfo {
    /** True when this sign-in made the local user. */
    boolean isNewUser();
}
