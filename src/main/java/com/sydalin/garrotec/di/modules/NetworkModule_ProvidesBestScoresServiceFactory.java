/*
 * Supplies a BestScoresService by taking a Retrofit from the injected provider and passing it to
 * NetworkModule.INSTANCE.provideBestScoresService. Nothing is cached, so each get() fetches a
 * Retrofit and calls the module again.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesBestScoresServiceFactory implements Provider<BestScoresService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesBestScoresServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BestScoresService get() {
    return providesBestScoresService(retrofitProvider.get());
  }

  /**
   * This can be called without a factory instance. If the module returns null,
   * Preconditions.checkNotNull throws NullPointerException with the message below instead of
   * passing null to callers.
   */
  public static BestScoresService providesBestScoresService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideBestScoresService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
