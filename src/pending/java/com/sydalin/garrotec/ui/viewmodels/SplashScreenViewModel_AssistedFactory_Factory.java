/*
 * Supplies SplashScreenViewModel_AssistedFactory instances. The four providers given at
 * construction are stored, and on each get they are passed unresolved through newInstance to a
 * fresh assisted factory, whose create later builds the splash view model.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import javax.inject.Provider;

public final class SplashScreenViewModel_AssistedFactory_Factory implements Provider<SplashScreenViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<FirebaseUserAuth> firebaseUserAuthProvider;

  public SplashScreenViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<FirebaseUserAuth> firebaseUserAuthProvider) {
    this.contextProvider = contextProvider;
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.firebaseUserAuthProvider = firebaseUserAuthProvider;
  }

  /**
   * No provider is resolved here, so no context, repository or auth object is created by this
   * call. Each call returns a new factory.
   */
  @Override
  public SplashScreenViewModel_AssistedFactory get() {
    return newInstance(contextProvider, mentorLessonRepositoryProvider, remoteConfigRepositoryProvider, firebaseUserAuthProvider);
  }

  /**
   * Forwards the four providers to the constructor in the same order. The order matters because
   * the context, lesson repository, remote config and auth providers are passed by position.
   */
  public static SplashScreenViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<FirebaseUserAuth> firebaseUserAuthProvider) {
    return new SplashScreenViewModel_AssistedFactory(contextProvider, mentorLessonRepositoryProvider, remoteConfigRepositoryProvider, firebaseUserAuthProvider);
  }
}
