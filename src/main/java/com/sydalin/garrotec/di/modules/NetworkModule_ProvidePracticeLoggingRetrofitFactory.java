/*
 * Supplies a Retrofit for practice logging by passing an OkHttpClient and a RemoteConfigRepository
 * to NetworkModule.INSTANCE.providePsdsRetrofit. Unlike the auth Retrofit factory, it takes no
 * Gson.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePracticeLoggingRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public NetworkModule_ProvidePracticeLoggingRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  /**
   * Both providers are read in argument order, the client first, on every call; nothing is cached.
   */
  @Override
  public Retrofit get() {
    return providePracticeLoggingRetrofit(clientProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static Retrofit providePracticeLoggingRetrofit(OkHttpClient client,
      RemoteConfigRepository remoteConfigRepository) {
    // The module method called is providePsdsRetrofit, not one named for practice logging; a null
    // Retrofit throws NullPointerException.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.providePsdsRetrofit(client, remoteConfigRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
