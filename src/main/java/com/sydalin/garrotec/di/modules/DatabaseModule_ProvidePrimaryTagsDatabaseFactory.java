/*
 * Supplies a PrimaryTagsDatabase from the injected Context through
 * DatabaseModule.INSTANCE.providePrimaryTagsDatabase; the PrimaryTagsDao factory consumes this
 * type.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePrimaryTagsDatabaseFactory implements Provider<PrimaryTagsDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidePrimaryTagsDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Calls the module on each get(); the factory keeps no database instance.
   */
  @Override
  public PrimaryTagsDatabase get() {
    return providePrimaryTagsDatabase(contextProvider.get());
  }

  public static PrimaryTagsDatabase providePrimaryTagsDatabase(Context context) {
    // Null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.providePrimaryTagsDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
