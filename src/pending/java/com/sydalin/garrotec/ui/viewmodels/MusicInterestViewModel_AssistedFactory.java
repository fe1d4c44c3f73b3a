/*
 * Builds MusicInterestViewModel instances from a MusicInterestRepository Provider and a
 * CoursesRepository Provider. Both are resolved on each create call, and the caller's
 * SavedStateHandle is passed through as the last argument.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.CoursesRepository;
import com.sydalin.garrotec.domain.repository.MusicInterestRepository;

import javax.inject.Provider;

public final class MusicInterestViewModel_AssistedFactory implements ViewModelAssistedFactory<MusicInterestViewModel> {
  public final Provider<MusicInterestRepository> musicInterestRepositoryProvider;

  public final Provider<CoursesRepository> coursesRepositoryProvider;

  public MusicInterestViewModel_AssistedFactory(
      Provider<MusicInterestRepository> musicInterestRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider) {
    this.musicInterestRepositoryProvider = musicInterestRepositoryProvider;
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public MusicInterestViewModel create(SavedStateHandle handle) {
    // The handle is forwarded unchanged, so the view model can read whatever saved state or
    // arguments the caller's handle carries.
    return new MusicInterestViewModel(musicInterestRepositoryProvider.get(), coursesRepositoryProvider.get(), handle);
  }
}
