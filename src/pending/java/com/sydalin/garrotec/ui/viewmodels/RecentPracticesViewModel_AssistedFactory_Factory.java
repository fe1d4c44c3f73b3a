/*
 * Implements Provider for RecentPracticesViewModel_AssistedFactory. It wraps its one
 * RecentPracticesRepository Provider in a new factory on each get, so the repository is looked up
 * only when a view model is created.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.domain.repository.RecentPracticesRepository;

import javax.inject.Provider;

public final class RecentPracticesViewModel_AssistedFactory_Factory implements Provider<RecentPracticesViewModel_AssistedFactory> {
  private final Provider<RecentPracticesRepository> recentPracticesRepositoryProvider;

  public RecentPracticesViewModel_AssistedFactory_Factory(
      Provider<RecentPracticesRepository> recentPracticesRepositoryProvider) {
    this.recentPracticesRepositoryProvider = recentPracticesRepositoryProvider;
  }

  @Override
  public RecentPracticesViewModel_AssistedFactory get() {
    // Returns a new factory on each call.
    return newInstance(recentPracticesRepositoryProvider);
  }

  /**
   * Static builder that get delegates to, taking the unresolved Provider.
   */
  public static RecentPracticesViewModel_AssistedFactory newInstance(
      Provider<RecentPracticesRepository> recentPracticesRepositoryProvider) {
    return new RecentPracticesViewModel_AssistedFactory(recentPracticesRepositoryProvider);
  }
}
