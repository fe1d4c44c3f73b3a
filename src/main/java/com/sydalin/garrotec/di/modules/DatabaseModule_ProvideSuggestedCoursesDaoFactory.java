/*
 * Supplies a SuggestedCourseDao from the CourseDatabase in databaseProvider, via
 * DatabaseModule.INSTANCE.provideSuggestedCourseDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.course.CourseDatabase;
import com.sydalin.garrotec.data.database.course.suggested.SuggestedCourseDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSuggestedCoursesDaoFactory implements Provider<SuggestedCourseDao> {
  /**
   * Uses CourseDatabase, unlike the SuggestedCourseListDao factory, which takes a
   * SuggestedCourseListDatabase.
   */
  private final Provider<CourseDatabase> databaseProvider;

  public DatabaseModule_ProvideSuggestedCoursesDaoFactory(Provider<CourseDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SuggestedCourseDao get() {
    return provideSuggestedCoursesDao(databaseProvider.get());
  }

  public static SuggestedCourseDao provideSuggestedCoursesDao(CourseDatabase database) {
    // The static name is plural, provideSuggestedCoursesDao, while the module method is singular;
    // a null result from it throws NullPointerException.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideSuggestedCourseDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
