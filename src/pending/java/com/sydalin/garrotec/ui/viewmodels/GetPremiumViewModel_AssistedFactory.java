/*
 * Creates GetPremiumViewModel objects from a Context Provider and a PaymentRepository Provider,
 * both kept from construction and resolved on each create call.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.PaymentRepository;

import javax.inject.Provider;

public final class GetPremiumViewModel_AssistedFactory implements ViewModelAssistedFactory<GetPremiumViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public GetPremiumViewModel_AssistedFactory(Provider<Context> contextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public GetPremiumViewModel create(SavedStateHandle handle) {
    // Context comes first and the payment repository second, as the view model constructor takes
    // them; the SavedStateHandle is not forwarded.
    return new GetPremiumViewModel(contextProvider.get(), paymentRepositoryProvider.get());
  }
}
