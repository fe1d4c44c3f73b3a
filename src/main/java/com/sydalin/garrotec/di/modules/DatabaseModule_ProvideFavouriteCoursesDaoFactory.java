/*
 * Supplies a FavouriteCoursesDao built by DatabaseModule.INSTANCE.provideFavouriteCoursesDao from
 * a FavouriteCoursesDatabase, a database type separate from CourseDatabase.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesDao;
import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideFavouriteCoursesDaoFactory implements Provider<FavouriteCoursesDao> {
  /**
   * Resolved only inside get(), once per call, since the factory keeps no result.
   */
  private final Provider<FavouriteCoursesDatabase> databaseProvider;

  public DatabaseModule_ProvideFavouriteCoursesDaoFactory(Provider<FavouriteCoursesDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FavouriteCoursesDao get() {
    return provideFavouriteCoursesDao(databaseProvider.get());
  }

  public static FavouriteCoursesDao provideFavouriteCoursesDao(FavouriteCoursesDatabase database) {
    // Throws NullPointerException with this message if the module yields null, so get() never
    // returns null.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideFavouriteCoursesDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
