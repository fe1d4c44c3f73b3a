/*
 * Creates BrowseViewModel objects for the ViewModelAssistedFactory contract, resolving the stored
 * CoursesRepository Provider at each create call.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class BrowseViewModel_AssistedFactory implements ViewModelAssistedFactory<BrowseViewModel> {
  public final Provider<CoursesRepository> coursesRepositoryProvider;

  public BrowseViewModel_AssistedFactory(Provider<CoursesRepository> coursesRepositoryProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public BrowseViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is dropped here; the view model receives only the repository that
    // Provider.get returns at this moment.
    return new BrowseViewModel(coursesRepositoryProvider.get());
  }
}
