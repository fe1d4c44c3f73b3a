/*
 * Creates a RewardsRestClient by passing the provider's Retrofit to
 * NetworkModule.INSTANCE.provideRewardsRestClient and rejecting a null result.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.rewards.RewardsRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRewardsServiceFactory implements Provider<RewardsRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesRewardsServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RewardsRestClient get() {
    // A Retrofit is requested on every call. This factory stores nothing but the provider.
    return providesRewardsService(retrofitProvider.get());
  }

  /**
   * Callable without an instance. A null module result raises NullPointerException with the
   * message below.
   */
  public static RewardsRestClient providesRewardsService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRewardsRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
