/*
 * Builds a SharedPreferenceHelper from a resolved SharedPreferences via
 * SharedPreferencesModule.INSTANCE.provideSharedPreferenceHelper. The type is the same one the
 * courses and profile helper factories return, so the provider passed in decides which preferences
 * this helper reads.
 */
package com.sydalin.garrotec.di.modules;

import android.content.SharedPreferences;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesMentorLessonsSharedPreferenceHelperFactory implements Provider<SharedPreferenceHelper> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPreferencesModule_ProvidesMentorLessonsSharedPreferenceHelperFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferenceHelper get() {
    // The SharedPreferences is fetched on every call, and no helper is cached between calls.
    return providesMentorLessonsSharedPreferenceHelper(preferencesProvider.get());
  }

  /**
   * Callable with any SharedPreferences. A null helper from the module throws NullPointerException
   * with the message below.
   */
  public static SharedPreferenceHelper providesMentorLessonsSharedPreferenceHelper(SharedPreferences preferences) {
    return Preconditions.checkNotNull(SharedPreferencesModule.INSTANCE.provideSharedPreferenceHelper(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
