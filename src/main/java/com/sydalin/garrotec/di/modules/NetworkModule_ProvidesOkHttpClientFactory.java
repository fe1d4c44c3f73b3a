/*
 * Produces the OkHttpClient by passing the resolved RemoteConfigRepository to
 * NetworkModule.INSTANCE.provideOkHttpClient. Several Retrofit factories here take a
 * Provider<OkHttpClient>, so this factory's output can feed them.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<RemoteConfigRepository> repositoryProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(Provider<RemoteConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // The repository is resolved on each call and the module runs again. This class keeps no
    // client.
    return providesOkHttpClient(repositoryProvider.get());
  }

  /**
   * A null client from the module throws NullPointerException with the message below.
   */
  public static OkHttpClient providesOkHttpClient(RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideOkHttpClient(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
