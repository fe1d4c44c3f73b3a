/*
 * Creates RewardsViewModel objects from a Context Provider and a RewardsRepository Provider held
 * since construction, resolving both on every create call.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.RewardsRepository;

import javax.inject.Provider;

public final class RewardsViewModel_AssistedFactory implements ViewModelAssistedFactory<RewardsViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  public RewardsViewModel_AssistedFactory(Provider<Context> contextProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public RewardsViewModel create(SavedStateHandle handle) {
    // Context goes first and the rewards repository second, as the constructor expects; the
    // SavedStateHandle is not passed along.
    return new RewardsViewModel(contextProvider.get(), rewardsRepositoryProvider.get());
  }
}
