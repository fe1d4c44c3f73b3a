/*
 * Builds a JourneyPracticeViewModel on each create call. It resolves the active course repository
 * provider at that moment and hands only the repository to the view model. The SavedStateHandle
 * given to create is not passed on.
 */
package com.sydalin.garrotec.ui.viewmodels.introslidervms;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;

import javax.inject.Provider;

public final class JourneyPracticeViewModel_AssistedFactory
    implements ViewModelAssistedFactory<JourneyPracticeViewModel> {
  public final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public JourneyPracticeViewModel_AssistedFactory(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
  }

  @Override
  public JourneyPracticeViewModel create(SavedStateHandle handle) {
    return new JourneyPracticeViewModel(activeCourseRepositoryProvider.get());
  }
}
