/*
 * Creates a MusicInterestRestClient from the provided Retrofit through
 * NetworkModule.INSTANCE.provideMusicInterestRestClient and rejects a null result.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.music_interest.MusicInterestRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMusicInterestServiceFactory implements Provider<MusicInterestRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesMusicInterestServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MusicInterestRestClient get() {
    // Each call fetches a Retrofit from the provider and calls the module. No client is kept
    // between calls.
    return providesMusicInterestService(retrofitProvider.get());
  }

  /**
   * Static, so it can be used without the factory. A null module result raises
   * NullPointerException with the message below.
   */
  public static MusicInterestRestClient providesMusicInterestService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMusicInterestRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
