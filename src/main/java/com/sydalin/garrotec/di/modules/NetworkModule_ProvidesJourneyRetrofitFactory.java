/*
 * Builds the journey Retrofit. get() resolves an OkHttpClient and a RemoteConfigRepository and
 * passes them to NetworkModule.INSTANCE.provideUserJourneyRetrofit, whose result must not be null.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesJourneyRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesJourneyRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the repository because arguments are evaluated left to right.
    // A failure in either provider stops the call before the module runs.
    return providesJourneyRetrofit(clientProvider.get(), repositoryProvider.get());
  }

  /**
   * No caching happens here, so every call reaches the module.
   */
  public static Retrofit providesJourneyRetrofit(OkHttpClient client, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideUserJourneyRetrofit(client, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
