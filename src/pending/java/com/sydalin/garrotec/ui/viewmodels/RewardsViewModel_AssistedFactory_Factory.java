/*
 * Provides RewardsViewModel_AssistedFactory instances. It holds the Context and RewardsRepository
 * Providers and forwards them, unresolved, into a newly built factory each time get is called.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import com.sydalin.garrotec.domain.repository.RewardsRepository;

import javax.inject.Provider;

public final class RewardsViewModel_AssistedFactory_Factory implements Provider<RewardsViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  public RewardsViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public RewardsViewModel_AssistedFactory get() {
    // Nothing is cached, so every call returns a distinct factory.
    return newInstance(contextProvider, rewardsRepositoryProvider);
  }

  /**
   * Static construction path shared with get, with the Providers in the factory constructor's
   * order.
   */
  public static RewardsViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    return new RewardsViewModel_AssistedFactory(contextProvider, rewardsRepositoryProvider);
  }
}
