/*
 * Supplies the Retrofit bound for music interest by passing a resolved OkHttpClient, Gson and
 * RemoteConfigRepository to NetworkModule.INSTANCE.provideTopicApiRetrofit. Each get() resolves
 * all three inputs and calls the module again.
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMusicInterestRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesMusicInterestRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // Order is client, then gson, then repository, because Java evaluates arguments left to right.
    // A throwing provider stops the rest.
    return providesMusicInterestRetrofit(clientProvider.get(), gsonProvider.get(), repositoryProvider.get());
  }

  /**
   * The module method used here is provideTopicApiRetrofit, so a change to that method changes
   * what this binding returns. A null from it throws NullPointerException.
   */
  public static Retrofit providesMusicInterestRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideTopicApiRetrofit(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
