/*
 * Supplies a SuggestedCourseListDao from a SuggestedCourseListDatabase through
 * DatabaseModule.INSTANCE.provideSuggestedCourseListDao; this list DAO comes from its own database
 * type, not from CourseDatabase.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListDao;
import com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSuggestedCourseListDaoFactory implements Provider<SuggestedCourseListDao> {
  /**
   * Resolved only when get() runs, once per call.
   */
  private final Provider<SuggestedCourseListDatabase> databaseProvider;

  public DatabaseModule_ProvideSuggestedCourseListDaoFactory(Provider<SuggestedCourseListDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Gets the database, then delegates to the static method for the module call and the null check.
   */
  @Override
  public SuggestedCourseListDao get() {
    return provideSuggestedCourseListDao(databaseProvider.get());
  }

  public static SuggestedCourseListDao provideSuggestedCourseListDao(
      SuggestedCourseListDatabase database) {
    // Null from the module becomes NullPointerException with this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideSuggestedCourseListDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
