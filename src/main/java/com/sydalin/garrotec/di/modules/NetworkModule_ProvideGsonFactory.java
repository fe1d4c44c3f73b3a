/*
 * Supplies a Gson from NetworkModule.INSTANCE.provideGson, which takes no inputs, so the factory
 * has no fields.
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideGsonFactory implements Provider<Gson> {
  public NetworkModule_ProvideGsonFactory() {
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  /**
   * Null from the module throws NullPointerException with this message.
   */
  public static Gson provideGson() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
