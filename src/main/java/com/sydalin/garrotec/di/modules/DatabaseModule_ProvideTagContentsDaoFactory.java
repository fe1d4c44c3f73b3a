/*
 * Supplies a TagContentsDao built by DatabaseModule.INSTANCE.provideTagContentsDao from the
 * TagContentsDatabase that databaseProvider returns.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.recommended_content.TagContentsDao;
import com.sydalin.garrotec.data.database.recommended_content.TagContentsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTagContentsDaoFactory implements Provider<TagContentsDao> {
  /**
   * Not called in the constructor, so constructing the factory does not obtain a database.
   */
  private final Provider<TagContentsDatabase> databaseProvider;

  public DatabaseModule_ProvideTagContentsDaoFactory(Provider<TagContentsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TagContentsDao get() {
    return provideTagContentsDao(databaseProvider.get());
  }

  public static TagContentsDao provideTagContentsDao(TagContentsDatabase database) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideTagContentsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
