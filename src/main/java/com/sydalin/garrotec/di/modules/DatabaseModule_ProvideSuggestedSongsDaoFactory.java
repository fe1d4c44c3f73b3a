/*
 * Supplies a SuggestedSongsDao by passing the SuggestedSongsDatabase from databaseProvider to
 * DatabaseModule.INSTANCE.provideSuggestedSongsDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsDao;
import com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSuggestedSongsDaoFactory implements Provider<SuggestedSongsDao> {
  private final Provider<SuggestedSongsDatabase> databaseProvider;

  public DatabaseModule_ProvideSuggestedSongsDaoFactory(Provider<SuggestedSongsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * One database fetch and one module call per invocation; nothing is cached.
   */
  @Override
  public SuggestedSongsDao get() {
    return provideSuggestedSongsDao(databaseProvider.get());
  }

  public static SuggestedSongsDao provideSuggestedSongsDao(SuggestedSongsDatabase database) {
    // A null DAO from the module throws NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideSuggestedSongsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
