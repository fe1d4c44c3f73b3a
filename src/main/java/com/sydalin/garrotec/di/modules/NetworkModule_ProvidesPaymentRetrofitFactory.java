/*
 * Builds the payment Retrofit by resolving an OkHttpClient, a Gson and a RemoteConfigRepository
 * and passing them to NetworkModule.INSTANCE.providePaymentRetrofit. The factory holds only
 * providers, so each get() resolves the inputs and calls the module anew.
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesPaymentRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesPaymentRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments resolve left to right: client, gson, repository. A throwing provider stops the
    // later lookups and the module call.
    return providesPaymentRetrofit(clientProvider.get(), gsonProvider.get(), repositoryProvider.get());
  }

  /**
   * The module result must be non-null; otherwise NullPointerException is thrown with the message
   * below.
   */
  public static Retrofit providesPaymentRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.providePaymentRetrofit(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
