/*
 * Supplies a RecentByocSongsDatabase from the injected Context via
 * DatabaseModule.INSTANCE.provideRecentByocSongsDatabase; the RecentByocSongsDao factory takes a
 * provider of this type.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.mypractices.RecentByocSongsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideRecentByocSongsDatabaseFactory implements Provider<RecentByocSongsDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideRecentByocSongsDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Fetches the Context and calls the module each time; no instance is cached.
   */
  @Override
  public RecentByocSongsDatabase get() {
    return provideRecentByocSongsDatabase(contextProvider.get());
  }

  public static RecentByocSongsDatabase provideRecentByocSongsDatabase(Context context) {
    // Null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideRecentByocSongsDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
