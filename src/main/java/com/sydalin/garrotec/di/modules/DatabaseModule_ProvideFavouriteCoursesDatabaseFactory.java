/*
 * Supplies a FavouriteCoursesDatabase from the injected Context through
 * DatabaseModule.INSTANCE.provideFavouriteCoursesDatabase; the FavouriteCoursesDao factory takes a
 * provider of this type.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideFavouriteCoursesDatabaseFactory implements Provider<FavouriteCoursesDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideFavouriteCoursesDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks contextProvider for a Context on each call and passes it straight on; nothing is cached.
   */
  @Override
  public FavouriteCoursesDatabase get() {
    return provideFavouriteCoursesDatabase(contextProvider.get());
  }

  public static FavouriteCoursesDatabase provideFavouriteCoursesDatabase(Context context) {
    // Null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideFavouriteCoursesDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
