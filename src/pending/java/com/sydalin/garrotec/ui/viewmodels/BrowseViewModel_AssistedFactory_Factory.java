/*
 * Acts as a Provider of BrowseViewModel_AssistedFactory. Each get wraps the held CoursesRepository
 * Provider in a new factory, so the repository is not resolved until a view model is created.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class BrowseViewModel_AssistedFactory_Factory implements Provider<BrowseViewModel_AssistedFactory> {
  private final Provider<CoursesRepository> coursesRepositoryProvider;

  public BrowseViewModel_AssistedFactory_Factory(
      Provider<CoursesRepository> coursesRepositoryProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public BrowseViewModel_AssistedFactory get() {
    return newInstance(coursesRepositoryProvider);
  }

  /**
   * Also reachable without an instance; get routes through here so both construction paths stay
   * identical.
   */
  public static BrowseViewModel_AssistedFactory newInstance(
      Provider<CoursesRepository> coursesRepositoryProvider) {
    return new BrowseViewModel_AssistedFactory(coursesRepositoryProvider);
  }
}
