/*
 * Builds the Retrofit for my-practices from a resolved OkHttpClient, Gson and
 * RemoteConfigRepository, passed to NetworkModule.INSTANCE.provideMentorLessonsRetrofitDuplicate.
 * Nothing is cached, so every get() repeats the three lookups and the module call.
 */
package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMyPracticesRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesMyPracticesRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Retrofit get() {
    // Resolution runs client, then gson, then repository. If an earlier provider throws, the later
    // ones and the module are never reached.
    return providesMyPracticesRetrofit(clientProvider.get(), gsonProvider.get(), repositoryProvider.get());
  }

  /**
   * This calls provideMentorLessonsRetrofitDuplicate, a different module method from the one the
   * mentor-lessons Retrofit factory uses. A null result throws NullPointerException with the
   * message below.
   */
  public static Retrofit providesMyPracticesRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorLessonsRetrofitDuplicate(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
