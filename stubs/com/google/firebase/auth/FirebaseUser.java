// Stand-in for Firebase Authentication's user (com.google.firebase:firebase-auth, not served): a
// user of the local store (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseUser {
    private final LocalUsers store;
    final String uid;
    final long creationTimestamp;
    /** provider id -> the key that provider knows the user by */
    final Map<String, String> identities = new LinkedHashMap<>();
    String email;
    String phoneNumber;
    String displayName;
    String passwordHash;

    FirebaseUser(LocalUsers store, String uid, long creationTimestamp) {
        this.store = store;
        this.uid = uid;
        this.creationTimestamp = creationTimestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isAnonymous() {
        return identities.isEmpty();
    }

    /** The providers linked to this user ("google.com", "facebook.com", "password", ...). */
    public List<String> getProviders() {
        return new ArrayList<>(identities.keySet());
    }

    public FirebaseUserMetadata getMetadata() {
        return () -> creationTimestamp;
    }

    /** Links the credential's account to this user, unless another local user already has it. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        synchronized (auth) {
            FirebaseUser owner = store.find(credential.getProvider(), credential.key);
            if (owner != null && owner != this) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            credential.applyTo(this);
            store.save();
            return Tasks.forResult(new AuthResult(this, false));
        }
    }
}
