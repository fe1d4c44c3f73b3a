// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): sign-in
// gives a local user (anonymous, or by the e-mail, phone token or provider token given) kept on
// this device, never a real account. Tasks come back already complete.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final String PASSWORD = "password";

    private static FirebaseAuth instance;

    final LocalUsers store = new LocalUsers();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return store.current;
    }

    public synchronized String getUid() {
        return store.current == null ? null : store.current.uid;
    }

    /** The listener hears the current state at once (on the main thread) and every change after. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInAnonymously() {
        synchronized (this) {
            if (store.current != null && store.current.isAnonymous()) {
                return Tasks.forResult(new AuthResult(store.current, false));
            }
            return Tasks.forResult(signIn(store.create(), true));
        }
    }

    /** The first sign-in with an e-mail makes its user with that password; later ones must match. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "E-mail and password must not be empty"));
        }
        String key = email.trim().toLowerCase();
        FirebaseUser user = store.find(PASSWORD, key);
        if (user != null) {
            if (!LocalUsers.hash(password).equals(user.passwordHash)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid"));
            }
            return Tasks.forResult(signIn(user, false));
        }
        user = store.create();
        user.identities.put(PASSWORD, key);
        user.email = email.trim();
        user.passwordHash = LocalUsers.hash(password);
        return Tasks.forResult(signIn(user, true));
    }

    /** A token carrying a "uid" claim signs in that user; any other token is its own key. */
    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token is empty"));
        }
        JSONObject claims = LocalUsers.claims(token);
        String key = claims != null && claims.has("uid") ? claims.optString("uid") : token;
        FirebaseUser user = store.find("custom", key);
        boolean isNew = user == null;
        if (isNew) {
            user = store.create();
            user.identities.put("custom", key);
        }
        if (claims != null) {
            JSONObject inner = claims.optJSONObject("claims");
            String phone = claims.optString("phone_number", inner == null ? null : inner.optString("phone_number", null));
            if (phone != null) {
                user.phoneNumber = phone;
            }
        }
        return Tasks.forResult(signIn(user, isNew));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = store.find(credential.getProvider(), credential.key);
        boolean isNew = user == null;
        if (isNew) {
            user = store.create();
            credential.applyTo(user);
        }
        return Tasks.forResult(signIn(user, isNew));
    }

    /** Succeeds when the address is valid; the result lists how that address has signed in here. */
    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The e-mail address is badly formatted"));
        }
        List<String> methods = new ArrayList<>();
        for (FirebaseUser user : store.users) {
            if (email.trim().equalsIgnoreCase(user.email)) {
                methods.addAll(user.identities.keySet());
            }
        }
        return Tasks.forResult(() -> methods);
    }

    /** No mail leaves this device: succeeds when a password user has this address, else fails. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (email == null || store.find(PASSWORD, email.trim().toLowerCase()) == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user for this e-mail"));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        synchronized (this) {
            store.current = null;
            store.save();
        }
        notifyListeners();
    }

    AuthResult signIn(FirebaseUser user, boolean isNew) {
        store.current = user;
        store.save();
        notifyListeners();
        return new AuthResult(user, isNew);
    }

    private void notifyListeners() {
        Handler main = new Handler(Looper.getMainLooper());
        for (AuthStateListener listener : listeners) {
            main.post(() -> listener.onAuthStateChanged(this));
        }
    }
}
