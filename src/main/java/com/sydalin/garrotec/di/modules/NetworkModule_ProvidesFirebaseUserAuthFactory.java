/*
 * Supplies FirebaseUserAuth from NetworkModule.INSTANCE.provideFirebaseUserAuth and takes no
 * inputs, so the constructor keeps no state.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesFirebaseUserAuthFactory implements Provider<FirebaseUserAuth> {
  public NetworkModule_ProvidesFirebaseUserAuthFactory() {
  }

  @Override
  public FirebaseUserAuth get() {
    return providesFirebaseUserAuth();
  }

  /**
   * Runs without a factory instance. A null return throws NullPointerException with the message
   * below rather than reaching callers.
   */
  public static FirebaseUserAuth providesFirebaseUserAuth() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideFirebaseUserAuth(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
