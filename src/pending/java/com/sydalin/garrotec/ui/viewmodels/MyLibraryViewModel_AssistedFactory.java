/*
 * Creates MyLibraryViewModel objects, keeping Providers for the courses and active-course
 * repositories and resolving both at each create call.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.CoursesRepository;

import javax.inject.Provider;

public final class MyLibraryViewModel_AssistedFactory implements ViewModelAssistedFactory<MyLibraryViewModel> {
  public final Provider<CoursesRepository> coursesRepositoryProvider;

  public final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public MyLibraryViewModel_AssistedFactory(Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider) {
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
  }

  @Override
  public MyLibraryViewModel create(SavedStateHandle handle) {
    // The courses repository goes first and the active-course repository second, matching the
    // constructor. The SavedStateHandle is not passed, so this view model receives no saved state
    // through the factory.
    return new MyLibraryViewModel(coursesRepositoryProvider.get(), activeCourseRepositoryProvider.get());
  }
}
