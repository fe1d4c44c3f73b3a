/*
 * Builds AddSongViewModel instances for the ViewModelAssistedFactory contract. The
 * courses-repository and shared-preferences Providers are held from construction. Each create call
 * resolves both and hands them, with the caller's SavedStateHandle, to the view model constructor.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class AddSongViewModel_AssistedFactory implements ViewModelAssistedFactory<AddSongViewModel> {
  public final Provider<CoursesRepository> coursesRepositoryProvider;

  public final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public AddSongViewModel_AssistedFactory(Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public AddSongViewModel create(SavedStateHandle handle) {
    // Both Providers are read on every call, so each view model gets whatever instance their
    // bindings yield at that moment. The argument order must match the AddSongViewModel
    // constructor.
    return new AddSongViewModel(coursesRepositoryProvider.get(), sharedPreferenceHelperProvider.get(), handle);
  }
}
