/*
 * Supplies the common SharedPreferences by passing a resolved Context to
 * SharedPreferencesModule.INSTANCE.provideCommonPrefs. Nothing is cached, so every get() repeats
 * both steps.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesCommonSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesModule_ProvidesCommonSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is requested on each call. The factory keeps only the provider.
    return providesCommonSharedPreferences(contextProvider.get());
  }

  /**
   * Usable without a factory instance. A null result throws NullPointerException with the message
   * below.
   */
  public static SharedPreferences providesCommonSharedPreferences(Context context) {
    return Preconditions.checkNotNull(SharedPreferencesModule.INSTANCE.provideCommonPrefs(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
