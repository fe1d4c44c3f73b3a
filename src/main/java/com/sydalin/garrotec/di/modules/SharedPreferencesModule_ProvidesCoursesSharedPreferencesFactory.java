/*
 * Supplies the courses SharedPreferences by passing a resolved Context to
 * SharedPreferencesModule.INSTANCE.provideCoursesPrefs, with a null check on the result.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesCoursesSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesModule_ProvidesCoursesSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is resolved on each call and the module is called again. This class holds no
    // preferences object.
    return providesCoursesSharedPreferences(contextProvider.get());
  }

  /**
   * Static, so it can run without the factory. A null return throws NullPointerException with the
   * message below.
   */
  public static SharedPreferences providesCoursesSharedPreferences(Context context) {
    return Preconditions.checkNotNull(SharedPreferencesModule.INSTANCE.provideCoursesPrefs(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
