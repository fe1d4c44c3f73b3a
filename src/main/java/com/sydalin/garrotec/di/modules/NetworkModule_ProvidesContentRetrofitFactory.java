/*
 * Builds the content Retrofit by resolving an OkHttpClient and a RemoteConfigRepository and
 * passing both to NetworkModule.INSTANCE.provideCourseRetrofit, which must not return null.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesContentRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesContentRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client provider is asked before the
    // repository provider. If either one throws, the module method is never reached.
    return providesContentRetrofit(clientProvider.get(), repositoryProvider.get());
  }

  /**
   * Every call reaches the module again. No Retrofit instance is kept in this class.
   */
  public static Retrofit providesContentRetrofit(OkHttpClient client, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideCourseRetrofit(client, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
