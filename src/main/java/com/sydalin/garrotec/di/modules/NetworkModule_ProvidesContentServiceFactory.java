/*
 * Turns whichever Retrofit the injected provider yields into a ContentRestClient through
 * NetworkModule.INSTANCE.provideContentRestClient.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesContentServiceFactory implements Provider<ContentRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesContentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentRestClient get() {
    // Asks the provider for a Retrofit on every call, so any reuse of that Retrofit depends on how
    // the provider is bound.
    return providesContentService(retrofitProvider.get());
  }

  /**
   * A null from the module raises NullPointerException with the message below.
   */
  public static ContentRestClient providesContentService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideContentRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
