/*
 * Creates CoursePracticeViewModel objects, holding an ActiveCourseRepository Provider and
 * resolving it anew on each create call.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;

import javax.inject.Provider;

public final class CoursePracticeViewModel_AssistedFactory implements ViewModelAssistedFactory<CoursePracticeViewModel> {
  public final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public CoursePracticeViewModel_AssistedFactory(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
  }

  @Override
  public CoursePracticeViewModel create(SavedStateHandle handle) {
    // Only the active-course repository is passed. The SavedStateHandle argument is left unused,
    // so this view model gets no saved state from here.
    return new CoursePracticeViewModel(activeCourseRepositoryProvider.get());
  }
}
