/*
 * Supplies MentorLessonsViewModel_AssistedFactory instances from two stored providers: one for the
 * mentor lesson repository and one for the preference helper. Each get hands both, unresolved and
 * in that order, through the static newInstance to a new assisted factory, so repeated calls yield
 * distinct factories over the same providers. No dependency is created along this path. Both are
 * obtained only when that factory's create builds a view model.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;

import javax.inject.Provider;

public final class MentorLessonsViewModel_AssistedFactory_Factory implements Provider<MentorLessonsViewModel_AssistedFactory> {
  private final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public MentorLessonsViewModel_AssistedFactory_Factory(
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public MentorLessonsViewModel_AssistedFactory get() {
    return newInstance(mentorLessonRepositoryProvider, sharedPreferenceHelperProvider);
  }

  public static MentorLessonsViewModel_AssistedFactory newInstance(
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new MentorLessonsViewModel_AssistedFactory(mentorLessonRepositoryProvider, sharedPreferenceHelperProvider);
  }
}
