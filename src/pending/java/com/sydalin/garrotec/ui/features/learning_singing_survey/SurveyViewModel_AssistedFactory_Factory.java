/*
 * Supplies SurveyViewModel_AssistedFactory instances from a Provider of RewardsRepository. The
 * provider itself is passed on, not a repository taken from it, so no repository is looked up
 * until the assisted factory's create method runs.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey;

import com.sydalin.garrotec.domain.repository.RewardsRepository;

import javax.inject.Provider;

public final class SurveyViewModel_AssistedFactory_Factory implements Provider<SurveyViewModel_AssistedFactory> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  public SurveyViewModel_AssistedFactory_Factory(
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public SurveyViewModel_AssistedFactory get() {
    // Each call builds a new assisted factory, and every one of them shares the same repository
    // provider.
    return newInstance(rewardsRepositoryProvider);
  }

  /**
   * Static form of get, for callers that hold the repository provider but not this Provider.
   */
  public static SurveyViewModel_AssistedFactory newInstance(
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    return new SurveyViewModel_AssistedFactory(rewardsRepositoryProvider);
  }
}
