/*
 * Supplies StepViewModel_AssistedFactory instances. On every get, the stored active course
 * repository provider is passed unresolved through newInstance to a new assisted factory. The
 * repository itself is fetched only later, when that factory's create runs.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;

import javax.inject.Provider;

public final class StepViewModel_AssistedFactory_Factory implements Provider<StepViewModel_AssistedFactory> {
  private final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public StepViewModel_AssistedFactory_Factory(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
  }

  @Override
  public StepViewModel_AssistedFactory get() {
    return newInstance(activeCourseRepositoryProvider);
  }

  public static StepViewModel_AssistedFactory newInstance(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    return new StepViewModel_AssistedFactory(activeCourseRepositoryProvider);
  }
}
