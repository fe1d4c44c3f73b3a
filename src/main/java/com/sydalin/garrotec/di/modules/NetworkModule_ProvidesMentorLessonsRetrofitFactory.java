/*
 * Builds the mentor-lessons Retrofit from three resolved inputs: an OkHttpClient, a Gson and a
 * RemoteConfigRepository, passed in that order to
 * NetworkModule.INSTANCE.provideMentorLessonsRetrofit. The factory keeps only the three providers
 * and resolves all of them on every get().
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMentorLessonsRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesMentorLessonsRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // Resolution order is client, then gson, then repository. An exception from an earlier
    // provider means the later ones are never asked and the module is not called.
    return providesMentorLessonsRetrofit(clientProvider.get(), gsonProvider.get(), repositoryProvider.get());
  }

  /**
   * Runs without a factory instance. A null from the module becomes NullPointerException with the
   * message below.
   */
  public static Retrofit providesMentorLessonsRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorLessonsRetrofit(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
