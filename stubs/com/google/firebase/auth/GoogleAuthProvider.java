// Stand-in for Firebase Authentication's Google provider (com.google.firebase:firebase-auth): the
// credential is keyed by the ID token's "sub" claim (or the token itself) and carries its e-mail
// and name claims. Nothing is verified with Google.
package com.google.firebase.auth;

import org.json.JSONObject;

public class GoogleAuthProvider {
    private static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        JSONObject claims = LocalUsers.claims(idToken);
        String key = claims != null && claims.has("sub") ? claims.optString("sub")
                : idToken != null ? idToken : accessToken;
        return new AuthCredential(PROVIDER_ID, key,
                claims == null ? null : claims.optString("email", null),
                claims == null ? null : claims.optString("name", null));
    }
}
