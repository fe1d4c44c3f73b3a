/*
 * Produces a MetadataService by passing the provider's Retrofit to
 * NetworkModule.INSTANCE.provideMetadataService and checking the result for null.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.metadata.MetadataService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMetadataServiceFactory implements Provider<MetadataService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesMetadataServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MetadataService get() {
    // A Retrofit is pulled from the provider on each call. This class stores no service instance.
    return providesMetadataService(retrofitProvider.get());
  }

  /**
   * Callable without a factory instance. A null result throws NullPointerException with the
   * message below.
   */
  public static MetadataService providesMetadataService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMetadataService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
