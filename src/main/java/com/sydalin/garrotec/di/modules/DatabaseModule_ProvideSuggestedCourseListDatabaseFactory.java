/*
 * Supplies a SuggestedCourseListDatabase from the injected Context via
 * DatabaseModule.INSTANCE.provideSuggestedCourseListDatabase, the input type of the
 * SuggestedCourseListDao factory.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSuggestedCourseListDatabaseFactory implements Provider<SuggestedCourseListDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideSuggestedCourseListDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched and the module called on every get(); no instance is kept here.
   */
  @Override
  public SuggestedCourseListDatabase get() {
    return provideSuggestedCourseListDatabase(contextProvider.get());
  }

  public static SuggestedCourseListDatabase provideSuggestedCourseListDatabase(Context context) {
    // checkNotNull throws NullPointerException with this message on a null database.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideSuggestedCourseListDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
