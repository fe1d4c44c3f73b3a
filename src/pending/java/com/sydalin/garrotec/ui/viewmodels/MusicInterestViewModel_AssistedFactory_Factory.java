/*
 * Implements Provider for MusicInterestViewModel_AssistedFactory. It holds the music-interest and
 * courses repository Providers and, on each get, builds a new factory around those same Providers.
 * The repositories are only obtained when that factory's create runs.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.domain.repository.CoursesRepository;
import com.sydalin.garrotec.domain.repository.MusicInterestRepository;

import javax.inject.Provider;

public final class MusicInterestViewModel_AssistedFactory_Factory implements Provider<MusicInterestViewModel_AssistedFactory> {
  private final Provider<MusicInterestRepository> musicInterestRepositoryProvider;

  private final Provider<CoursesRepository> coursesRepositoryProvider;

  public MusicInterestViewModel_AssistedFactory_Factory(
      Provider<MusicInterestRepository> musicInterestRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider) {
    this.musicInterestRepositoryProvider = musicInterestRepositoryProvider;
    this.coursesRepositoryProvider = coursesRepositoryProvider;
  }

  @Override
  public MusicInterestViewModel_AssistedFactory get() {
    // Produces a new factory on each call rather than reusing one.
    return newInstance(musicInterestRepositoryProvider, coursesRepositoryProvider);
  }

  /**
   * Static path shared with get; the argument order matches the factory constructor, with the
   * music-interest Provider first.
   */
  public static MusicInterestViewModel_AssistedFactory newInstance(
      Provider<MusicInterestRepository> musicInterestRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider) {
    return new MusicInterestViewModel_AssistedFactory(musicInterestRepositoryProvider, coursesRepositoryProvider);
  }
}
