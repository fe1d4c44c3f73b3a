/*
 * Wraps a resolved SharedPreferences in a SharedPreferenceHelper through
 * SharedPreferencesModule.INSTANCE.provideCoursesPreferenceHelper. Several factories here produce
 * SharedPreferences, so which one feeds this helper is set by whoever constructs this factory.
 */
package com.sydalin.garrotec.di.modules;

import android.content.SharedPreferences;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesCoursesSharedPreferenceHelperFactory implements Provider<SharedPreferenceHelper> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPreferencesModule_ProvidesCoursesSharedPreferenceHelperFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferenceHelper get() {
    // The SharedPreferences is fetched on every call and the module runs again, so no helper is
    // retained.
    return providesCoursesSharedPreferenceHelper(preferencesProvider.get());
  }

  /**
   * Callable directly with any SharedPreferences. A null helper from the module raises
   * NullPointerException with the message below.
   */
  public static SharedPreferenceHelper providesCoursesSharedPreferenceHelper(SharedPreferences preferences) {
    return Preconditions.checkNotNull(SharedPreferencesModule.INSTANCE.provideCoursesPreferenceHelper(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
