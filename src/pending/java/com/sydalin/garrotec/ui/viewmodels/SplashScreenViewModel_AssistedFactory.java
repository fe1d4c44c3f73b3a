package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import javax.inject.Provider;

/**
 * Builds a SplashScreenViewModel on demand. The SavedStateHandle passed to create is not used, and
 * the view model gets only the resolved context.
 */
public final class SplashScreenViewModel_AssistedFactory implements ViewModelAssistedFactory<SplashScreenViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  public final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public final Provider<FirebaseUserAuth> firebaseUserAuthProvider;

  public SplashScreenViewModel_AssistedFactory(Provider<Context> contextProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<FirebaseUserAuth> firebaseUserAuthProvider) {
    this.contextProvider = contextProvider;
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.firebaseUserAuthProvider = firebaseUserAuthProvider;
  }

  @Override
  public SplashScreenViewModel create(SavedStateHandle handle) {
    // Each create call asks the context provider again; the view model reads the lesson
    // repository, remote config and auth itself.
    return new SplashScreenViewModel(contextProvider.get());
  }
}
