// Stand-in for the Facebook SDK's AccessToken (com.facebook.android:facebook-core; see FacebookSdk).
// No one can sign in with Facebook here, so there is never a current token.
package com.facebook;

public final class AccessToken {
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
