/*
 * Creates a SurveyViewModel for the ViewModel factory, taking a RewardsRepository from the stored
 * Provider each time create is called.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.RewardsRepository;

import javax.inject.Provider;

public final class SurveyViewModel_AssistedFactory implements ViewModelAssistedFactory<SurveyViewModel> {
  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  public SurveyViewModel_AssistedFactory(Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public SurveyViewModel create(SavedStateHandle arg0) {
    return new SurveyViewModel(rewardsRepositoryProvider.get());
  }
}
