/*
 * Declares the sign-in contract: email/password, Facebook, Google and phone sign-in, an
 * account-exists check, password reset and sign-out. It also declares getters for the current
 * Firebase user, id, email, phone number and email-verified state. Asynchronous results come back
 * through LoginRequestCallback or BooleanCallback, and each one pairs a result with an Exception.
 */
package com.sydalin.garrotec.legacy.data;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.FirebaseUser;

import java.util.Set;

public interface UserAuthAPI {

  interface LoginRequestCallback {
    void onLoginResult(FirebaseUser loginResult, Set<String> permissions,
                       Exception exception, AdditionalUserInfo info);
  }

  interface BooleanCallback {
    void onResult(boolean result, Exception e);
  }

  void signInWithEmail(String email, String password, LoginRequestCallback callback);

  void checkAccountExists(String email, BooleanCallback callback);

  void sendPasswordResetEmail(String email, BooleanCallback callback);

  void signInWithFacebook(final Activity activity, boolean show_loading,
                          LoginRequestCallback callback, CallbackManager facebookCallbackManager);

  /**
   * Takes no callback. The companion method handleGoogleSignInResult is the one that receives an
   * Intent and a LoginRequestCallback.
   */
  void signInWithGoogle(Activity activity);

  void handleGoogleSignInResult(Activity activity, Intent data, LoginRequestCallback callback);

  void signInWithPhone(String phoneNumber, LoginRequestCallback callback);

  FirebaseUser getFirebaseUser();

  boolean isLoggedIn();

  String getUserId();

  String getEmail();

  String getPhoneNumber();

  boolean isEmailVerified();

  void signOut();

}
