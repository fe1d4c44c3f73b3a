/*
 * Supplies a CourseTopicsDao: get() resolves a CourseDatabase and
 * DatabaseModule.INSTANCE.provideCourseTopicsDao turns it into the DAO.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.course.CourseDatabase;
import com.sydalin.garrotec.data.database.course.topic.CourseTopicsDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCourseTopicsDaoFactory implements Provider<CourseTopicsDao> {
  /**
   * Only read in get(); the constructor stores it without calling it, so constructing the factory
   * resolves no database.
   */
  private final Provider<CourseDatabase> databaseProvider;

  public DatabaseModule_ProvideCourseTopicsDaoFactory(Provider<CourseDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CourseTopicsDao get() {
    return provideCourseTopicsDao(databaseProvider.get());
  }

  public static CourseTopicsDao provideCourseTopicsDao(CourseDatabase database) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideCourseTopicsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
