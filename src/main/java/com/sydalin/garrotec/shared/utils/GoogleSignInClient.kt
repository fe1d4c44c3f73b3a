/*
 * Builds a Google sign-in client that requests the user's email and an ID token, passing the given
 * idToken value to requestIdToken.
 */
package com.sydalin.garrotec.shared.utils

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class GoogleSignInClient(idToken: String) {
    val signInClient: com.google.android.gms.auth.api.signin.GoogleSignInClient

    init {
        val gso: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(idToken)
                .requestEmail()
                .build()
        // The client is built once per instance, in the constructor, from the context
        // AppContextWrapper returns.
        signInClient = GoogleSignIn.getClient(AppContextWrapper.getContext(), gso)
    }
}
