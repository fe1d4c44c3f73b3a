package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.obnora.ObnoRaRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds ObnoRaRestClient from whatever Retrofit the provider returns. Nothing is cached, so
 * each get() calls the module again.
 */
public final class NetworkModule_ProvidesObnoRaServiceFactory implements Provider<ObnoRaRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesObnoRaServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ObnoRaRestClient get() {
    return providesObnoRaService(retrofitProvider.get());
  }

  /**
   * Static form, usable without constructing the factory.
   */
  public static ObnoRaRestClient providesObnoRaService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesObnoRaService(retrofit));
  }
}
