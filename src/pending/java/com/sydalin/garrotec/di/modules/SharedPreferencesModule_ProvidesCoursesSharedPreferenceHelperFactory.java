package com.sydalin.garrotec.di.modules;

import android.content.SharedPreferences;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesCoursesSharedPreferenceHelperFactory implements Provider {
  /**
   * Wraps whichever SharedPreferences is supplied using provideSharedPreferenceHelper; a null
   * helper from the module throws NullPointerException.
   */
  public static SharedPreferenceHelper provideCoursesSharedPreferenceHelper(SharedPreferences preferences) {
    return Preconditions.checkNotNull(SharedPreferencesModule.INSTANCE.provideSharedPreferenceHelper(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
