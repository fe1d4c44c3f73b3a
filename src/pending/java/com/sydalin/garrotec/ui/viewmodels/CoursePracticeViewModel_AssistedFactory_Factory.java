/*
 * Serves as a Provider of CoursePracticeViewModel_AssistedFactory, wrapping its single
 * ActiveCourseRepository Provider in a newly built factory on every get.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;

import javax.inject.Provider;

public final class CoursePracticeViewModel_AssistedFactory_Factory implements Provider<CoursePracticeViewModel_AssistedFactory> {
  private final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public CoursePracticeViewModel_AssistedFactory_Factory(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
  }

  @Override
  public CoursePracticeViewModel_AssistedFactory get() {
    // The Provider is forwarded unresolved, so the repository is obtained only when the returned
    // factory creates a view model.
    return newInstance(activeCourseRepositoryProvider);
  }

  public static CoursePracticeViewModel_AssistedFactory newInstance(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    return new CoursePracticeViewModel_AssistedFactory(activeCourseRepositoryProvider);
  }
}
