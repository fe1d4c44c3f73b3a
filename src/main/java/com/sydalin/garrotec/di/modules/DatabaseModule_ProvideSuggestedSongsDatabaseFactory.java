/*
 * Supplies a SuggestedSongsDatabase from the injected Context through
 * DatabaseModule.INSTANCE.provideSuggestedSongsDatabase; the SuggestedSongsDao factory takes a
 * provider of this type.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSuggestedSongsDatabaseFactory implements Provider<SuggestedSongsDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideSuggestedSongsDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the Context lazily on each call and hands it to the module.
   */
  @Override
  public SuggestedSongsDatabase get() {
    return provideSuggestedSongsDatabase(contextProvider.get());
  }

  public static SuggestedSongsDatabase provideSuggestedSongsDatabase(Context context) {
    // Null from the module raises NullPointerException.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideSuggestedSongsDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
