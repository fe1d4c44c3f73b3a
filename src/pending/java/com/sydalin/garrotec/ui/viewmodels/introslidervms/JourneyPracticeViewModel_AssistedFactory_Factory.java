/*
 * Supplies JourneyPracticeViewModel_AssistedFactory instances. Each get passes the stored active
 * course repository provider, unresolved, through newInstance to a new assisted factory. Because
 * nothing is resolved here, the repository is obtained only when that factory's create builds a
 * view model.
 */
package com.sydalin.garrotec.ui.viewmodels.introslidervms;

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;

import javax.inject.Provider;

public final class JourneyPracticeViewModel_AssistedFactory_Factory implements Provider<JourneyPracticeViewModel_AssistedFactory> {
  private final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public JourneyPracticeViewModel_AssistedFactory_Factory(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
  }

  @Override
  public JourneyPracticeViewModel_AssistedFactory get() {
    return newInstance(activeCourseRepositoryProvider);
  }

  public static JourneyPracticeViewModel_AssistedFactory newInstance(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    return new JourneyPracticeViewModel_AssistedFactory(activeCourseRepositoryProvider);
  }
}
