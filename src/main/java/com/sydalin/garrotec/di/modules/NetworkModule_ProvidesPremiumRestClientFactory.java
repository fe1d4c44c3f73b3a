/*
 * Produces a PremiumRestClient by passing the Retrofit from its provider to
 * NetworkModule.INSTANCE; the provider is asked again on each get(), so any sharing depends on
 * that provider.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.payment.PremiumRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesPremiumRestClientFactory implements Provider<PremiumRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesPremiumRestClientFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PremiumRestClient get() {
    return providesPremiumRestClient(retrofitProvider.get());
  }

  public static PremiumRestClient providesPremiumRestClient(Retrofit retrofit) {
    // Static, so a caller that already holds a Retrofit can skip the provider; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesPremiumRestClient(retrofit));
  }
}
