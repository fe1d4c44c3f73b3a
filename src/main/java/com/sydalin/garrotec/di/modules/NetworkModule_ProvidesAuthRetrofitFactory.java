/*
 * Supplies a Retrofit by passing an OkHttpClient, a Gson and a RemoteConfigRepository to
 * NetworkModule.INSTANCE.provideAuthRetrofit.
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesAuthRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Gson> gsonProvider;
  /**
   * All three providers are stored unresolved, and none is called until get().
   */
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public NetworkModule_ProvidesAuthRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider, Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so the client is resolved before the Gson and the
   * repository; if one throws, the later ones are not requested.
   */
  @Override
  public Retrofit get() {
    return providesAuthRetrofit(okHttpClientProvider.get(), gsonProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static Retrofit providesAuthRetrofit(OkHttpClient okHttpClient, Gson gson,
      RemoteConfigRepository remoteConfigRepository) {
    // The static name is providesAuthRetrofit while the module method is provideAuthRetrofit; a
    // null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideAuthRetrofit(okHttpClient, gson, remoteConfigRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
