/*
 * Builds the mentor Retrofit by resolving an OkHttpClient, a Gson and a RemoteConfigRepository and
 * handing them to NetworkModule.INSTANCE.provideMentorRetrofit. Nothing is cached, so each get()
 * repeats the resolution and the module call.
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMentorRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesMentorRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // The arguments resolve left to right: client, gson, repository. If any provider throws, the
    // ones after it and the module call are skipped.
    return providesMentorRetrofit(clientProvider.get(), gsonProvider.get(), repositoryProvider.get());
  }

  /**
   * The module result must not be null; otherwise NullPointerException is thrown with the message
   * below.
   */
  public static Retrofit providesMentorRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorRetrofit(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
