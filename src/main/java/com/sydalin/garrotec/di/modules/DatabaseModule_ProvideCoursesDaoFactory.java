/*
 * Supplies a CoursesDao by passing the CourseDatabase from databaseProvider to
 * DatabaseModule.INSTANCE.provideCoursesDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.course.CourseDatabase;
import com.sydalin.garrotec.data.database.course.CoursesDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCoursesDaoFactory implements Provider<CoursesDao> {
  private final Provider<CourseDatabase> databaseProvider;

  public DatabaseModule_ProvideCoursesDaoFactory(Provider<CourseDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Delegates to the static method, so both entry points share the same null check.
   */
  @Override
  public CoursesDao get() {
    return provideCoursesDao(databaseProvider.get());
  }

  /**
   * Callers already holding a CourseDatabase can use this directly, without a factory instance.
   */
  public static CoursesDao provideCoursesDao(CourseDatabase database) {
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideCoursesDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
