// Stand-in for Firebase Authentication's Facebook provider (com.google.firebase:firebase-auth): the
// credential is keyed by the access token. Nothing is verified with Facebook.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken, null, null);
    }
}
