/*
 * Supplies AddSongViewModel_AssistedFactory objects as a javax.inject.Provider. It keeps the two
 * dependency Providers and passes the Providers themselves, not their values, to a new factory on
 * each get, so nothing is resolved until that factory's create runs.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class AddSongViewModel_AssistedFactory_Factory implements Provider<AddSongViewModel_AssistedFactory> {
  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public AddSongViewModel_AssistedFactory_Factory(
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public AddSongViewModel_AssistedFactory get() {
    return newInstance(coursesRepositoryProvider, sharedPreferenceHelperProvider);
  }

  /**
   * Static entry point that builds the factory directly from Providers; get delegates here, so
   * both paths construct it the same way.
   */
  public static AddSongViewModel_AssistedFactory newInstance(
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new AddSongViewModel_AssistedFactory(coursesRepositoryProvider, sharedPreferenceHelperProvider);
  }
}
