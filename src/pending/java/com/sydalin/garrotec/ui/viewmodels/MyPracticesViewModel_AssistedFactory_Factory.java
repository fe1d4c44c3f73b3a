/*
 * Provides MyPracticesViewModel_AssistedFactory instances, each wrapping the single stored
 * CoursesRepository Provider, so the repository is resolved only when a view model is created.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class MyPracticesViewModel_AssistedFactory_Factory implements Provider<MyPracticesViewModel_AssistedFactory> {
  private final Provider<CoursesRepository> coursesRepositoryProvider;

  public MyPracticesViewModel_AssistedFactory_Factory(
      Provider<CoursesRepository> coursesRepositoryProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public MyPracticesViewModel_AssistedFactory get() {
    // Returns a new factory on each call; none is cached.
    return newInstance(coursesRepositoryProvider);
  }

  /**
   * Static builder used by get; it can be called without constructing this Provider.
   */
  public static MyPracticesViewModel_AssistedFactory newInstance(
      Provider<CoursesRepository> coursesRepositoryProvider) {
    return new MyPracticesViewModel_AssistedFactory(coursesRepositoryProvider);
  }
}
