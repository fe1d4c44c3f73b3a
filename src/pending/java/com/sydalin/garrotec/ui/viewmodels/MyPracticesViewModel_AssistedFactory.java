/*
 * Creates MyPracticesViewModel objects from a CoursesRepository Provider, resolved on each create
 * call, together with the caller's SavedStateHandle.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class MyPracticesViewModel_AssistedFactory implements ViewModelAssistedFactory<MyPracticesViewModel> {
  public final Provider<CoursesRepository> coursesRepositoryProvider;

  public MyPracticesViewModel_AssistedFactory(Provider<CoursesRepository> coursesRepositoryProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public MyPracticesViewModel create(SavedStateHandle handle) {
    // Unlike several of the other factories here, this one forwards the handle, so the view model
    // can read the caller's saved state.
    return new MyPracticesViewModel(coursesRepositoryProvider.get(), handle);
  }
}
