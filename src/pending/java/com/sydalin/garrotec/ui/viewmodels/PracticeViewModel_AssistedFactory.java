/*
 * Builds PracticeViewModel instances from three Providers, for the active-course repository, the
 * mentor-lesson repository and the shared-preference helper. It also takes the SavedStateHandle
 * given to create. Each create resolves all three Providers in that order and forwards the handle
 * as the final constructor argument.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;

import javax.inject.Provider;

public final class PracticeViewModel_AssistedFactory implements ViewModelAssistedFactory<PracticeViewModel> {
  public final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  public final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public PracticeViewModel_AssistedFactory(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public PracticeViewModel create(SavedStateHandle handle) {
    // The Providers are read on each call, so a recreated view model gets whatever instances the
    // bindings supply at that time. The handle carries the caller's saved state into the view
    // model.
    return new PracticeViewModel(activeCourseRepositoryProvider.get(), mentorLessonRepositoryProvider.get(), sharedPreferenceHelperProvider.get(), handle);
  }
}
