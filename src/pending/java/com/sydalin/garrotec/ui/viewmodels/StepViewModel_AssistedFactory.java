/*
 * Builds a StepViewModel on each create call by resolving the active course repository provider at
 * that moment. The SavedStateHandle argument is not passed on. Keeping the provider rather than a
 * resolved repository means the resolve happens once per view model built.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;

import javax.inject.Provider;

public final class StepViewModel_AssistedFactory implements ViewModelAssistedFactory<StepViewModel> {
  public final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public StepViewModel_AssistedFactory(Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
  }

  @Override
  public StepViewModel create(SavedStateHandle handle) {
    return new StepViewModel(activeCourseRepositoryProvider.get());
  }
}
