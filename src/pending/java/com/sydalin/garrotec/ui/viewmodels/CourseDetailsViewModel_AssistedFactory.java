/*
 * Builds CourseDetailsViewModel instances from four repository Providers held since construction,
 * plus the SavedStateHandle passed to create. Every create resolves all four Providers and
 * forwards the handle. The view model thus receives its saved state alongside the course-details,
 * active-course, practices and courses repositories.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.data.repository.MyPracticesRepositoryImpl;
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository;
import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class CourseDetailsViewModel_AssistedFactory implements ViewModelAssistedFactory<CourseDetailsViewModel> {
  public final Provider<CourseDetailsRepository> courseDetailsRepositoryProvider;

  public final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  /**
   * Typed to the concrete MyPracticesRepositoryImpl rather than an interface, so whatever binds it
   * must supply that class.
   */
  public final Provider<MyPracticesRepositoryImpl> myPracticesRepositoryProvider;

  public final Provider<CoursesRepository> coursesRepositoryProvider;

  public CourseDetailsViewModel_AssistedFactory(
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
  public CourseDetailsViewModel create(SavedStateHandle handle) {
    // The Providers are read in constructor-argument order, and get is called on each create.
    // Whether two view models share a repository instance therefore depends on how each binding is
    // scoped.
    return new CourseDetailsViewModel(courseDetailsRepositoryProvider.get(), activeCourseRepositoryProvider.get(), myPracticesRepositoryProvider.get(), coursesRepositoryProvider.get(), handle);
  }
}
