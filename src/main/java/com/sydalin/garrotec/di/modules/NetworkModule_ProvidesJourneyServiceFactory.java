/*
 * Supplies a GarrotecJourneyRestClient by pairing a Retrofit provider with
 * NetworkModule.INSTANCE.provideGarrotecJourneyRestClient. get() is the provider path, and the
 * static method below is the single step shared by it and by any direct caller.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.retrofit.GarrotecJourneyRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesJourneyServiceFactory implements Provider<GarrotecJourneyRestClient> {
  /**
   * Which Retrofit arrives here is decided by whoever constructs this factory, not by this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesJourneyServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GarrotecJourneyRestClient get() {
    // Fetches a Retrofit from the provider on each call. This factory holds no client instance of
    // its own.
    return providesJourneyService(retrofitProvider.get());
  }

  /**
   * Creates GarrotecJourneyRestClient from whichever Retrofit is supplied; if the module returns
   * null, this throws NullPointerException.
   */
  public static GarrotecJourneyRestClient providesJourneyService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideGarrotecJourneyRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
