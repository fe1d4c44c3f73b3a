/*
 * Creates SeeAllViewModel objects from a stored CoursesRepository Provider, resolved on each
 * create, plus the caller's SavedStateHandle.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class SeeAllViewModel_AssistedFactory implements ViewModelAssistedFactory<SeeAllViewModel> {
  public final Provider<CoursesRepository> coursesRepositoryProvider;

  public SeeAllViewModel_AssistedFactory(Provider<CoursesRepository> coursesRepositoryProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public SeeAllViewModel create(SavedStateHandle handle) {
    // The handle is forwarded as the second argument, giving the view model access to the caller's
    // saved state.
    return new SeeAllViewModel(coursesRepositoryProvider.get(), handle);
  }
}
