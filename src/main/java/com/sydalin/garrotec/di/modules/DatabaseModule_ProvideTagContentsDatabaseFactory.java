/*
 * Supplies a TagContentsDatabase from the injected Context via
 * DatabaseModule.INSTANCE.provideTagContentsDatabase; the TagContentsDao factory takes a provider
 * of this type.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.recommended_content.TagContentsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTagContentsDatabaseFactory implements Provider<TagContentsDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideTagContentsDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * No caching: each call fetches a Context and calls the module.
   */
  @Override
  public TagContentsDatabase get() {
    return provideTagContentsDatabase(contextProvider.get());
  }

  public static TagContentsDatabase provideTagContentsDatabase(Context context) {
    // checkNotNull rejects a null database with NullPointerException.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideTagContentsDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
