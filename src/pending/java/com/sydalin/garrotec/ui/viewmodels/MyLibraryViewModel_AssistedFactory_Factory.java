/*
 * Acts as a Provider of MyLibraryViewModel_AssistedFactory. It keeps the courses and active-course
 * repository Providers and wraps them, unresolved, in a new factory on each get, leaving
 * repository lookup to the factory's create method.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class MyLibraryViewModel_AssistedFactory_Factory implements Provider<MyLibraryViewModel_AssistedFactory> {
  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public MyLibraryViewModel_AssistedFactory_Factory(
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
  }

  @Override
  public MyLibraryViewModel_AssistedFactory get() {
    // Each call returns a separate factory, and all of them share the two stored Providers.
    return newInstance(coursesRepositoryProvider, activeCourseRepositoryProvider);
  }

  /**
   * Static construction path that get delegates to, taking the Providers in the factory
   * constructor's order.
   */
  public static MyLibraryViewModel_AssistedFactory newInstance(
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    return new MyLibraryViewModel_AssistedFactory(coursesRepositoryProvider, activeCourseRepositoryProvider);
  }
}
