/*
 * Serves as a Provider of PracticeViewModel_AssistedFactory. It stores the active-course,
 * mentor-lesson and shared-preference Providers and, on every get, passes those Providers
 * themselves into a new factory. Nothing is resolved here, so dependency lookup waits until that
 * factory's create runs with a SavedStateHandle.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;

import javax.inject.Provider;

public final class PracticeViewModel_AssistedFactory_Factory implements Provider<PracticeViewModel_AssistedFactory> {
  private final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  private final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public PracticeViewModel_AssistedFactory_Factory(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public PracticeViewModel_AssistedFactory get() {
    // No factory is cached, so two get calls return two distinct factories over the same three
    // Providers.
    return newInstance(activeCourseRepositoryProvider, mentorLessonRepositoryProvider, sharedPreferenceHelperProvider);
  }

  /**
   * Static construction path shared with get; the parameter order must stay aligned with the
   * factory constructor.
   */
  public static PracticeViewModel_AssistedFactory newInstance(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new PracticeViewModel_AssistedFactory(activeCourseRepositoryProvider, mentorLessonRepositoryProvider, sharedPreferenceHelperProvider);
  }
}
