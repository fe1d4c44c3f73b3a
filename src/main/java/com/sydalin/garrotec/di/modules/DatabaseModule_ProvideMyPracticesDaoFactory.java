/*
 * Supplies a RecentSongsDao, taken from a MyPracticesDatabase by
 * DatabaseModule.INSTANCE.provideRecentSongsDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.mypractices.MyPracticesDatabase;
import com.sydalin.garrotec.data.database.mypractices.RecentSongsDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The class and static method names say MyPracticesDao, but the type provided is RecentSongsDao.
 */
public final class DatabaseModule_ProvideMyPracticesDaoFactory implements Provider<RecentSongsDao> {
  private final Provider<MyPracticesDatabase> databaseProvider;

  public DatabaseModule_ProvideMyPracticesDaoFactory(Provider<MyPracticesDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecentSongsDao get() {
    return provideMyPracticesDao(databaseProvider.get());
  }

  public static RecentSongsDao provideMyPracticesDao(MyPracticesDatabase database) {
    // The module method called is provideRecentSongsDao; a null result from it throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideRecentSongsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
