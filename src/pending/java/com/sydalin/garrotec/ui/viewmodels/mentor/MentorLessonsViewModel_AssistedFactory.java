/*
 * Builds a MentorLessonsViewModel on each create call. The mentor lesson repository and the
 * preference helper are resolved from their providers in that order, and both are passed with the
 * SavedStateHandle to the view model. Because the factory keeps providers rather than instances,
 * the dependencies are fetched per view model, not when the factory is built.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;

import javax.inject.Provider;

public final class MentorLessonsViewModel_AssistedFactory implements ViewModelAssistedFactory<MentorLessonsViewModel> {
  public final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  public final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public MentorLessonsViewModel_AssistedFactory(
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public MentorLessonsViewModel create(SavedStateHandle handle) {
    return new MentorLessonsViewModel(mentorLessonRepositoryProvider.get(), sharedPreferenceHelperProvider.get(), handle);
  }
}
