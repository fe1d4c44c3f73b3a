/*
 * Supplies a SearchContentService by handing the Retrofit from retrofitProvider to
 * NetworkModule.INSTANCE.provideSearchContentService.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.globalsearch.SearchContentService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSearchContentServiceFactory implements Provider<SearchContentService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSearchContentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fetches a Retrofit and calls the module on every call; the factory stores no service.
   */
  @Override
  public SearchContentService get() {
    return provideSearchContentService(retrofitProvider.get());
  }

  public static SearchContentService provideSearchContentService(Retrofit retrofit) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideSearchContentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
