// Stand-in for Firebase Authentication's credential (com.google.firebase:firebase-auth): the
// provider and the key it knows the user by, with the e-mail and name a provider token carries.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String key;
    private final String email;
    private final String displayName;

    AuthCredential(String provider, String key, String email, String displayName) {
        this.provider = provider;
        this.key = key;
        this.email = email;
        this.displayName = displayName;
    }

    public String getProvider() {
        return provider;
    }

    void applyTo(FirebaseUser user) {
        user.identities.put(provider, key);
        if (email != null) {
            user.email = email;
        }
        if (displayName != null) {
            user.displayName = displayName;
        }
    }
}
