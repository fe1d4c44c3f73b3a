/*
 * The component implements this contract so Hilt_SignupLoginActivity can inject a
 * SignupLoginActivity.
 */
package com.sydalin.garrotec.ui.features.signup_login;

public interface SignupLoginActivity_GeneratedInjector {
  void injectSignupLoginActivity(SignupLoginActivity signupLoginActivity);
}
