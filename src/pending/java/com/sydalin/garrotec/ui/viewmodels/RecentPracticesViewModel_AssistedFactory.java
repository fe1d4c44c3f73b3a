/*
 * Creates RecentPracticesViewModel objects from a stored RecentPracticesRepository Provider, which
 * is resolved afresh on each create call.
 */
package com.sydalin.garrotec.ui.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.RecentPracticesRepository;

import javax.inject.Provider;

public final class RecentPracticesViewModel_AssistedFactory implements ViewModelAssistedFactory<RecentPracticesViewModel> {
  public final Provider<RecentPracticesRepository> recentPracticesRepositoryProvider;

  public RecentPracticesViewModel_AssistedFactory(
      Provider<RecentPracticesRepository> recentPracticesRepositoryProvider) {
    this.recentPracticesRepositoryProvider = recentPracticesRepositoryProvider;
  }

  @Override
  public RecentPracticesViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle parameter is not used; the view model is built from the repository
    // alone, so state saved through the handle never reaches it from here.
    return new RecentPracticesViewModel(recentPracticesRepositoryProvider.get());
  }
}
