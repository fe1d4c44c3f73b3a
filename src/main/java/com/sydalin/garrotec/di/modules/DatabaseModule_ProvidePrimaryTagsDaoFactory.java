/*
 * Supplies a PrimaryTagsDao by handing the PrimaryTagsDatabase from databaseProvider to
 * DatabaseModule.INSTANCE.providePrimaryTagsDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsDao;
import com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePrimaryTagsDaoFactory implements Provider<PrimaryTagsDao> {
  private final Provider<PrimaryTagsDatabase> databaseProvider;

  public DatabaseModule_ProvidePrimaryTagsDaoFactory(Provider<PrimaryTagsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database before the module runs, so an exception from databaseProvider propagates
   * out of get() unchanged.
   */
  @Override
  public PrimaryTagsDao get() {
    return providePrimaryTagsDao(databaseProvider.get());
  }

  public static PrimaryTagsDao providePrimaryTagsDao(PrimaryTagsDatabase database) {
    // A null DAO from the module throws NullPointerException here.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.providePrimaryTagsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
