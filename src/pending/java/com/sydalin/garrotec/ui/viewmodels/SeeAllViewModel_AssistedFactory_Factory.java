/*
 * Acts as a Provider of SeeAllViewModel_AssistedFactory. It wraps the held CoursesRepository
 * Provider in a new factory on every get, so resolution waits until a view model is created.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class SeeAllViewModel_AssistedFactory_Factory implements Provider<SeeAllViewModel_AssistedFactory> {
  private final Provider<CoursesRepository> coursesRepositoryProvider;

  public SeeAllViewModel_AssistedFactory_Factory(
      Provider<CoursesRepository> coursesRepositoryProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public SeeAllViewModel_AssistedFactory get() {
    return newInstance(coursesRepositoryProvider);
  }

  /**
   * Static builder that get delegates to, usable without an instance of this class.
   */
  public static SeeAllViewModel_AssistedFactory newInstance(
      Provider<CoursesRepository> coursesRepositoryProvider) {
    return new SeeAllViewModel_AssistedFactory(coursesRepositoryProvider);
  }
}
