/*
 * Provides GetPremiumViewModel_AssistedFactory instances. It stores the Context and
 * PaymentRepository Providers and passes both, still unresolved, into a new factory on each get.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import com.sydalin.garrotec.domain.repository.PaymentRepository;

import javax.inject.Provider;

public final class GetPremiumViewModel_AssistedFactory_Factory implements Provider<GetPremiumViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public GetPremiumViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public GetPremiumViewModel_AssistedFactory get() {
    // Nothing is cached: each call yields a distinct factory sharing the same two Providers.
    return newInstance(contextProvider, paymentRepositoryProvider);
  }

  /**
   * Static builder that get delegates to, usable wherever the Providers are already at hand.
   */
  public static GetPremiumViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new GetPremiumViewModel_AssistedFactory(contextProvider, paymentRepositoryProvider);
  }
}
