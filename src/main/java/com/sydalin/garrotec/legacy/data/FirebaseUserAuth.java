/*
 * Wraps Firebase Authentication as the app's single UserAuthAPI. It turns Facebook, Google, email,
 * custom-token and anonymous sign-in into Firebase sign-ins. Each sign-in path ends in one
 * LoginRequestCallback call. On success that call carries the Firebase user, a permission set and
 * the additional user info; on failure it carries the exception. The one instance keeps a
 * currentUser copy fed by an auth-state listener, and shares the cached email in the app's
 * SharedPreferences between getEmail and signOut. Google sign-in takes two calls: signInWithGoogle
 * launches the picker, and handleGoogleSignInResult must then receive the Intent that comes back.
 */
package com.sydalin.garrotec.legacy.data;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

public class FirebaseUserAuth implements UserAuthAPI {
    /**
     * Created lazily by getInstance. The constructor reads GarrotecApplication.appContext, so that
     * context must be set before the first call.
     */
    private static FirebaseUserAuth instance;
    private FirebaseAuth firebaseAuth;
    /**
     * The auth-state listener sets this whenever Firebase reports a user but never clears it, so
     * only signOut resets it to null.
     */
    private FirebaseUser currentUser;
    private GoogleSignInOptions googleSignInOptions;
    /**
     * SharedPreferences key under which getEmail caches the email. It is public and static, so
     * other classes can read or remove the same entry.
     */
    public static String userIdKey = "KEY_USER_ID";
    public boolean loginInProgress = false;
    public boolean logoutInProgress = false;
    public boolean isCurrentlyLearning = false;
    public boolean isMentorStudent = false;


    /**
     * synchronized stops two threads from both seeing null and each building an instance, which
     * would register a second auth-state listener.
     */
    public static synchronized FirebaseUserAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseUserAuth();
        }

        return instance;
    }

    private FirebaseUserAuth() {
        firebaseAuth = FirebaseAuth.getInstance();
        // requestIdToken makes the Google account carry an ID token, which
        // handleGoogleSignInResult hands to GoogleAuthProvider. signOut builds its Google client
        // from these same options.
        googleSignInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(GarrotecApplication.appContext.getString(R.string.google_auth_client_id))
                        .requestEmail()
                        .build();

        // The lambda parameter shadows the field but is the FirebaseAuth the listener was added
        // to. Only non-null users are copied, so after a sign-out the old value stays until
        // signOut clears it.
        firebaseAuth.addAuthStateListener((firebaseAuth) -> {
            if (firebaseAuth.getCurrentUser() != null) {
                currentUser = firebaseAuth.getCurrentUser();
                Timber.d("auth state %s", firebaseAuth.getCurrentUser().getEmail());
            }
        });
    }

    @Override
    public String getUserId() {
        // Returns the live Firebase UID, or null when no one is signed in; unlike getEmail,
        // nothing here is cached.
        if (firebaseAuth.getCurrentUser() != null)
            return firebaseAuth.getCurrentUser().getUid();
        else
            return null;
    }

    @Override
    public void checkAccountExists(String email, BooleanCallback booleanCallback) {
        // The boolean passed on is whether the lookup task succeeded; the returned list of sign-in
        // methods is not inspected.
        firebaseAuth.fetchSignInMethodsForEmail(email).addOnCompleteListener(task -> deliverBooleanResult(booleanCallback, task));
    }

    @Override
    public void sendPasswordResetEmail(String email, BooleanCallback booleanCallback) {
        firebaseAuth.sendPasswordResetEmail(email).addOnCompleteListener(task -> deliverBooleanResult(booleanCallback, task));
    }

    @Override
    public FirebaseUser getFirebaseUser() {
        return firebaseAuth.getCurrentUser();
    }

    @Override
    public void signOut() {
        // Signs out of Firebase, the Facebook SDK and the Google client in turn, then drops
        // currentUser and the stored email so the next getEmail must look the email up again.
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        GoogleSignIn.getClient(GarrotecApplication.appContext, googleSignInOptions).signOut();
        currentUser = null;
        SharedPreferences prefs = GarrotecApplication.sharedPreferences;
        if (prefs != null) {
            // apply writes to disk in the background, but the in-memory preferences lack the key
            // as soon as this returns.
            prefs.edit().remove(userIdKey).apply();
        }
    }

    @Override
    public void signInWithFacebook(Activity activity, boolean isInstagram,final LoginRequestCallback callback,
                                   CallbackManager callbackManager) {
        LoginManager loginManager = LoginManager.getInstance();
        // The callback is registered on the shared LoginManager before the login starts. The
        // activity must forward its onActivityResult to callbackManager, or none of these methods
        // runs.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                // Cancellation is reported as a failure carrying a new Exception, told apart from
                // real errors only by its message.
                callback.onLoginResult(null,null,new Exception("Login request cancelled"),null);
            }

            @Override
            public void onError(FacebookException exception) {
                callback.onLoginResult(null, null, exception,null);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // A Facebook success is not yet a login: the token is first exchanged for a
                // Firebase credential, and the granted permissions are carried through to the
                // final callback.
                handleFacebookAccessToken(loginResult.getAccessToken(), loginResult.getRecentlyGrantedPermissions(), callback);
            }

        });
        // isInstagram picks the read permissions: true asks for public_profile, email and
        // user_friends, false asks only for public_profile.
        loginManager.logInWithReadPermissions(activity,isInstagram ?
                Arrays.asList("public_profile", "email", "user_friends") :
                Arrays.asList("public_profile"));
    }



    @Override
    public String getEmail() {
        // The value cached under KEY_USER_ID wins over the live user. Only when nothing is cached
        // is the email read, first from currentUser and then from the Firebase user. That value is then
        // stored. A stored null removes the key, so the lookup runs again on the next call.
        String id = null;
        // GarrotecApplication.sharedPreferences may be null; in that case nothing is cached and
        // every call reads from the Firebase user.
        SharedPreferences prefs = GarrotecApplication.sharedPreferences;
        if(prefs != null) {
            id = prefs.getString(userIdKey, null);
            if(id != null) {
                return id;
            }
        }

        if(currentUser != null) {
            id = currentUser.getEmail();
        }
        if(id == null) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                id = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            }
        }

        if(prefs != null) {
            prefs.edit().putString(userIdKey, id).apply();
        }
        return id;
    }

    /**
     * Tells whether a user is signed in and a non-empty email is known for it.
     *
     * @return true if a user is signed in and the email is not null or blank, or else false
     */

    @Override
    public boolean isLoggedIn() {
        // a user is signed in and the email is not null or empty
        return  isEmailVerified() && getEmail() != null && !getEmail().trim().isEmpty();
    }

    @Override
    public boolean isEmailVerified() {
        // True for any current Firebase user, anonymous ones included; isLoggedIn uses this as its
        // signed-in test.
        return firebaseAuth.getCurrentUser() != null;
    }

    @Override
    public void signInWithGoogle(Activity activity) {
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions);
        // The result comes back to this activity's onActivityResult under request code 25, and
        // that Intent must be passed to handleGoogleSignInResult.
        activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), 25);
    }

    @Override
    public void signInWithEmail(String email, String password, LoginRequestCallback request) {
        // Firebase checks the password; onEmailLoginComplete turns the finished task into the
        // callback.
        firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> onEmailLoginComplete(request, task));
    }

    @Override
    public void handleGoogleSignInResult(Activity activity, Intent data, LoginRequestCallback request) {
        // getResult with ApiException.class rethrows a Google sign-in failure as ApiException and
        // wraps any other failure in RuntimeExecutionException, so each has its own catch below.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);

            // Only the Google ID token is sent; the access-token argument is null.
            AuthCredential authCredential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            // Passing the activity scopes the listener to it, so the Tasks API removes the
            // listener when the activity stops.
            firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(activity, signInTask -> onCredentialSignInComplete(task, request, signInTask));
        } catch (ApiException e) {
            Timber.w(e, "Google sign in failed");
            // Each failure path records the message as a Crashlytics key and logs a generic
            // IllegalStateException, then hands the original exception to the callback.
            GarrotecApplication.crashlytics.setCustomKey("errorMessage", Objects.requireNonNull(e.getMessage()));
            GarrotecApplication.crashlytics.recordException(new IllegalStateException("Google sign in failed"));
            request.onLoginResult(null, null, e,null);
        } catch (RuntimeExecutionException e) {
            GarrotecApplication.crashlytics.setCustomKey("errorMessage", Objects.requireNonNull(e.getMessage()));
            GarrotecApplication.crashlytics.recordException(new IllegalStateException("Google sign in failed"));
            request.onLoginResult(null, null, e,null);
            e.printStackTrace();
        } catch (Exception e) {
            Timber.w(e, "Google sign in failed");
            GarrotecApplication.crashlytics.setCustomKey("errorMessage", Objects.requireNonNull(e.getMessage()));
            GarrotecApplication.crashlytics.recordException(new IllegalStateException("Google sign in failed"));
            request.onLoginResult(null, null, e,null);
        }
    }


    @Override
    public String getPhoneNumber() {
        if (firebaseAuth.getCurrentUser() != null)
            return firebaseAuth.getCurrentUser().getPhoneNumber();
        else
            return null;
    }

    @Override
    public void signInWithPhone(String authToken, final LoginRequestCallback callback) {
        // authToken must be a Firebase custom token. On success the callback gets the current user
        // and an empty permission set.
        firebaseAuth.signInWithCustomToken(authToken).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    callback.onLoginResult(FirebaseUserAuth.this.firebaseAuth.getCurrentUser(), new HashSet<>(), null, task.getResult().getAdditionalUserInfo());
                } else {
                    callback.onLoginResult(null,null,task.getException(),null);
                    Timber.d("signInWithcustomtoken:failure %s", task.getException().getMessage());
                }
            }
        });
    }

    public void signInAnonymously(final LoginRequestCallback callback) {
        // On success the callback gets the new anonymous user and an empty permission set;
        // isAnonymous reports true for that user afterwards.
        firebaseAuth.signInAnonymously().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onLoginResult(firebaseAuth.getCurrentUser(), new HashSet<>(), null, task.getResult().getAdditionalUserInfo());
            } else {
                callback.onLoginResult(null, null, task.getException(), null);
            }
        });
    }

    private void handleFacebookAccessToken(AccessToken token, Set<String> permissions, final LoginRequestCallback callback) {
        Timber.d("handleFacebookAccessToken:" + token);
        // Only the token string goes to Firebase; the permissions are not sent and are only passed
        // along to the callback.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> onFacebookLoginComplete(callback, permissions, task));
    }

    /**
     * Static because it needs no instance state: the user comes from the AuthResult, and the
     * permission set is passed on both when the sign-in succeeds and when it fails.
     */
    private static void onFacebookLoginComplete(LoginRequestCallback callback, Set<String> permissions, Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Timber.d("Login with facebook success.");
            AuthResult result = task.getResult();
            callback.onLoginResult(result.getUser(),permissions,null,result.getAdditionalUserInfo());
        } else {
            Timber.d("Login with facebook not success");
            callback.onLoginResult(null,permissions,task.getException(),null);
        }
    }

    /**
     * Shared by checkAccountExists and sendPasswordResetEmail: a successful task maps to true with
     * a null exception.
     */
    private static void deliverBooleanResult(BooleanCallback booleanCallback, Task<?> task) {
        booleanCallback.onResult(task.isSuccessful(), task.getException());
    }

    /**
     * On the success branch the user is read from firebaseAuth and paired with an empty permission
     * set. A RuntimeExecutionException thrown while reading signInTask's result becomes a failed
     * callback.
     */
    private void onCredentialSignInComplete(Task<GoogleSignInAccount> completedTask,
                                            LoginRequestCallback request,
                                            Task<AuthResult> signInTask) {
        if (completedTask.isSuccessful()) {
            try {
                request.onLoginResult(firebaseAuth.getCurrentUser(), new HashSet<>(), null, signInTask.getResult().getAdditionalUserInfo());
            } catch (RuntimeExecutionException e) {
                request.onLoginResult(null, null, e,null);
                e.printStackTrace();
            }
        } else {
            Timber.d("signInWithCredential:failure %s", signInTask.getException().getMessage());
            request.onLoginResult(null,null,signInTask.getException(),null);
        }
    }

    private void onEmailLoginComplete(LoginRequestCallback request, Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Timber.d("Login with email success.");
            // Unlike the other providers, a successful email login passes null rather than an
            // empty set as the permissions.
            request.onLoginResult(firebaseAuth.getCurrentUser(), null, null, task.getResult().getAdditionalUserInfo());
        } else {
            Timber.d("Login with email not success");
            request.onLoginResult(null, null, task.getException(),null);
        }
    }



    public boolean isAnonymous() {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        // False when no one is signed in, so callers need no separate null check.
        return user != null && user.isAnonymous();
    }

    /**
     * getProviders lists the provider IDs linked to the user, such as facebook.com; the null
     * checks make this false when no one is signed in.
     */
    public boolean isFacebookUser() {
        // checks whether the signed-in user has a facebook.com provider
        return (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().getProviders() != null) &&
                firebaseAuth.getCurrentUser().getProviders().contains("facebook.com");
    }
}
