/*
 * Assembles the Retrofit for user content interaction: the client, Gson and RemoteConfigRepository
 * providers are each read on every get(), and their values go to NetworkModule.INSTANCE, whose
 * result must be non-null.
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesUserContentInteractionRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesUserContentInteractionRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() reads all three providers again, so whether the same client or repository is
    // reused is up to those providers, not this class.
    return providesUserContentInteractionRetrofit(clientProvider.get(), gsonProvider.get(), repositoryProvider.get());
  }

  public static Retrofit providesUserContentInteractionRetrofit(OkHttpClient client, Gson gson,
      RemoteConfigRepository repository) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesUserContentInteractionRetrofit(client, gson, repository));
  }
}
