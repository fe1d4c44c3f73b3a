/*
 * Implements Provider for CourseDetailsViewModel_AssistedFactory. It keeps the four repository
 * Providers it was built with and hands those same Providers to a new factory on each get. Because
 * the Providers themselves are passed on, no repository is resolved here. Resolution waits for the
 * factory's create call, which also receives the SavedStateHandle.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.data.repository.MyPracticesRepositoryImpl;
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository;
import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class CourseDetailsViewModel_AssistedFactory_Factory implements Provider<CourseDetailsViewModel_AssistedFactory> {
  private final Provider<CourseDetailsRepository> courseDetailsRepositoryProvider;

  private final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  /**
   * Concrete implementation type, matching the field of the same name in the factory it builds.
   */
  private final Provider<MyPracticesRepositoryImpl> myPracticesRepositoryProvider;

  private final Provider<CoursesRepository> coursesRepositoryProvider;

  public CourseDetailsViewModel_AssistedFactory_Factory(
      Provider<CourseDetailsRepository> courseDetailsRepositoryProvider,
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<MyPracticesRepositoryImpl> myPracticesRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider) {
    this.courseDetailsRepositoryProvider = courseDetailsRepositoryProvider;
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
    this.myPracticesRepositoryProvider = myPracticesRepositoryProvider;
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public CourseDetailsViewModel_AssistedFactory get() {
    // Returns a new factory on every call; a caller that needs one shared factory must hold on to
    // the result.
    return newInstance(courseDetailsRepositoryProvider, activeCourseRepositoryProvider, myPracticesRepositoryProvider, coursesRepositoryProvider);
  }

  /**
   * Static construction used by get, taking the Providers in the same order as the factory
   * constructor.
   */
  public static CourseDetailsViewModel_AssistedFactory newInstance(
      Provider<CourseDetailsRepository> courseDetailsRepositoryProvider,
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<MyPracticesRepositoryImpl> myPracticesRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider) {
    return new CourseDetailsViewModel_AssistedFactory(courseDetailsRepositoryProvider, activeCourseRepositoryProvider, myPracticesRepositoryProvider, coursesRepositoryProvider);
  }
}
