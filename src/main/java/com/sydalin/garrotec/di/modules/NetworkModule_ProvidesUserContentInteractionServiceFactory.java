/*
 * Hands the Retrofit from its provider to NetworkModule.INSTANCE to get a
 * UserContentInteractionClient, with no caching, so each get() builds through the module again.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.user_content_interaction.UserContentInteractionClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesUserContentInteractionServiceFactory implements Provider<UserContentInteractionClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesUserContentInteractionServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserContentInteractionClient get() {
    return providesUserContentInteractionService(retrofitProvider.get());
  }

  public static UserContentInteractionClient providesUserContentInteractionService(Retrofit retrofit) {
    // Throws NullPointerException when the module returns null, so callers never receive a null
    // client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesUserContentInteractionService(retrofit));
  }
}
