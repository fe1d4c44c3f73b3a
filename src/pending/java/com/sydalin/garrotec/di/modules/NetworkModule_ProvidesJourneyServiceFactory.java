package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.retrofit.GarrotecJourneyRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesJourneyServiceFactory implements Provider {
  /**
   * Creates GarrotecJourneyRestClient from whichever Retrofit is supplied; if the module returns
   * null, this throws NullPointerException.
   */
  public static GarrotecJourneyRestClient provideJourneyService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideGarrotecJourneyRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
