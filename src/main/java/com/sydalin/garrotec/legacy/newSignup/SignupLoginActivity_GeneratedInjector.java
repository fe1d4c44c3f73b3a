/*
 * Declares the one method through which Hilt's component injects a SignupLoginActivity.
 */
package com.sydalin.garrotec.legacy.newSignup;

public interface SignupLoginActivity_GeneratedInjector {
  void injectSignupLoginActivity(SignupLoginActivity signupLoginActivity);
}
