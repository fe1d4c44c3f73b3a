/*
 * Supplies a RecentByocSongsDao from a RecentByocSongsDatabase through
 * DatabaseModule.INSTANCE.provideRecentByocSongsDao, apart from the RecentSongsDao that
 * MyPracticesDatabase yields.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.mypractices.RecentByocSongsDao;
import com.sydalin.garrotec.data.database.mypractices.RecentByocSongsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideRecentByocSongsDaoFactory implements Provider<RecentByocSongsDao> {
  /**
   * Read lazily in get(), with one database fetch per get() call.
   */
  private final Provider<RecentByocSongsDatabase> databaseProvider;

  public DatabaseModule_ProvideRecentByocSongsDaoFactory(Provider<RecentByocSongsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecentByocSongsDao get() {
    return provideRecentByocSongsDao(databaseProvider.get());
  }

  public static RecentByocSongsDao provideRecentByocSongsDao(RecentByocSongsDatabase database) {
    // Callers get NullPointerException with this message rather than a null DAO.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideRecentByocSongsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
