/*
 * Creates a PaymentRestClient from the provided Retrofit through
 * NetworkModule.INSTANCE.providePaymentRestClient and checks it for null.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.payment.PaymentRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesPaymentServiceFactory implements Provider<PaymentRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesPaymentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentRestClient get() {
    // The Retrofit is fetched on every call. No client instance is retained here.
    return providesPaymentService(retrofitProvider.get());
  }

  /**
   * Usable without a factory instance. A null result throws NullPointerException with the message
   * below.
   */
  public static PaymentRestClient providesPaymentService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.providePaymentRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
