/*
 * Builds a SharedPreferenceHelper by passing a resolved SharedPreferences to
 * SharedPreferencesModule.INSTANCE.provideCommonPreferenceHelper. Which preferences it wraps
 * depends on the provider given to the constructor, since several factories here produce
 * SharedPreferences.
 */
package com.sydalin.garrotec.di.modules;

import android.content.SharedPreferences;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesProfileSharedPreferenceHelperFactory implements Provider<SharedPreferenceHelper> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPreferencesModule_ProvidesProfileSharedPreferenceHelperFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferenceHelper get() {
    // The provider is asked on each call and the module runs again. Nothing is stored between
    // calls.
    return providesProfileSharedPreferenceHelper(preferencesProvider.get());
  }

  /**
   * Works without a factory instance. A null from the module becomes NullPointerException with the
   * message below.
   */
  public static SharedPreferenceHelper providesProfileSharedPreferenceHelper(SharedPreferences preferences) {
    return Preconditions.checkNotNull(SharedPreferencesModule.INSTANCE.provideCommonPreferenceHelper(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
