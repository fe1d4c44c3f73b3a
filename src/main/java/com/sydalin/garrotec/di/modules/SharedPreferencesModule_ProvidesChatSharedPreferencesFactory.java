/*
 * Supplies the chat SharedPreferences by resolving a Context and passing it to
 * SharedPreferencesModule.INSTANCE.provideChatPrefs. Each get() resolves the Context and calls the
 * module again, with no caching here.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesChatSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesModule_ProvidesChatSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched from the provider on every call, so this class never holds a Context
    // of its own.
    return providesChatSharedPreferences(contextProvider.get());
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static SharedPreferences providesChatSharedPreferences(Context context) {
    return Preconditions.checkNotNull(SharedPreferencesModule.INSTANCE.provideChatPrefs(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
