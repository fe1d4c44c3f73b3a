/*
 * Supplies a CompletedCourseDao from the CourseDatabase in databaseProvider, using
 * DatabaseModule.INSTANCE.provideCompletedCourseDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.course.CourseDatabase;
import com.sydalin.garrotec.data.database.course.completed.CompletedCourseDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCompletedCoursesDaoFactory implements Provider<CompletedCourseDao> {
  private final Provider<CourseDatabase> databaseProvider;

  public DatabaseModule_ProvideCompletedCoursesDaoFactory(Provider<CourseDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each call fetches the database and goes through the module again; nothing is stored between
   * calls.
   */
  @Override
  public CompletedCourseDao get() {
    return provideCompletedCoursesDao(databaseProvider.get());
  }

  /**
   * The static method is named provideCompletedCoursesDao but calls the module's
   * provideCompletedCourseDao, so renaming either side must keep this call matched; null from it
   * throws NullPointerException.
   */
  public static CompletedCourseDao provideCompletedCoursesDao(CourseDatabase database) {
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideCompletedCourseDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
