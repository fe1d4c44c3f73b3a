/*
 * Builds an ActiveCourseDao for injection: get() fetches a CourseDatabase from databaseProvider
 * and hands it to DatabaseModule.INSTANCE.provideActiveCourseDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.course.CourseDatabase;
import com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideActiveCourseDaoFactory implements Provider<ActiveCourseDao> {
  private final Provider<CourseDatabase> databaseProvider;

  public DatabaseModule_ProvideActiveCourseDaoFactory(Provider<CourseDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * No instance is cached here, so each call asks databaseProvider again and calls the module
   * again.
   */
  @Override
  public ActiveCourseDao get() {
    return provideActiveCourseDao(databaseProvider.get());
  }

  public static ActiveCourseDao provideActiveCourseDao(CourseDatabase database) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideActiveCourseDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
