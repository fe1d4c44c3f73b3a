/*
 * Builds a Firebase Google credential from an ID token, an access token or both, and wraps the
 * Android SDK credential in AuthCredential.
 */
package dev.gitlive.firebase.auth

public object GoogleAuthProvider {
    public fun credential(idToken: String?, accessToken: String?): AuthCredential {
        require(idToken != null || accessToken != null) { "Both parameters are optional but at least one must be present." }
        return AuthCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential(idToken,accessToken))
    }
}
