/*
 * Supplies the CourseDatabase from an injected Context through
 * DatabaseModule.INSTANCE.provideCourseDatabase; the active, completed, topics, courses and
 * suggested DAO factories here all take a CourseDatabase provider.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.course.CourseDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCourseDatabaseFactory implements Provider<CourseDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideCourseDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CourseDatabase get() {
    return provideCourseDatabase(contextProvider.get());
  }

  public static CourseDatabase provideCourseDatabase(Context context) {
    // Fails with NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideCourseDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
