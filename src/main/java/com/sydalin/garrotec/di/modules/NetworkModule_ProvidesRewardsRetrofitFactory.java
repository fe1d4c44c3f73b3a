/*
 * Builds the rewards Retrofit by resolving an OkHttpClient, a Gson and a RemoteConfigRepository
 * and passing them to NetworkModule.INSTANCE.provideSocialApiRetrofit. No instance is kept, so
 * each get() repeats the lookups and the module call.
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRewardsRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesRewardsRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // Resolution order is client, then gson, then repository. An exception from one provider skips
    // those after it and the module.
    return providesRewardsRetrofit(clientProvider.get(), gsonProvider.get(), repositoryProvider.get());
  }

  /**
   * The module method used is provideSocialApiRetrofit, and its result must not be null, or
   * NullPointerException is thrown with the message below.
   */
  public static Retrofit providesRewardsRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideSocialApiRetrofit(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
