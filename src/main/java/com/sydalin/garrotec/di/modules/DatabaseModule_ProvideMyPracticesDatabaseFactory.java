/*
 * Supplies a MyPracticesDatabase from the injected Context via
 * DatabaseModule.INSTANCE.provideMyPracticesDatabase; the RecentSongsDao factory takes a provider
 * of this type.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.mypractices.MyPracticesDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMyPracticesDatabaseFactory implements Provider<MyPracticesDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideMyPracticesDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Reads the Context and calls the module once per call, with no caching here.
   */
  @Override
  public MyPracticesDatabase get() {
    return provideMyPracticesDatabase(contextProvider.get());
  }

  public static MyPracticesDatabase provideMyPracticesDatabase(Context context) {
    // Null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideMyPracticesDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
