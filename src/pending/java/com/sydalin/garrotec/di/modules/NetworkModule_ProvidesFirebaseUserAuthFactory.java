package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesFirebaseUserAuthFactory implements Provider {
  /**
   * Has no dependencies and returns the module's FirebaseUserAuth, throwing NullPointerException
   * rather than ever returning null.
   */
  public static FirebaseUserAuth provideFirebaseUserAuth() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideFirebaseUserAuth(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
