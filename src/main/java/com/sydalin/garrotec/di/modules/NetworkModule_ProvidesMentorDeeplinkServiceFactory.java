/*
 * Creates a MentorDeeplinkRestClient from a provided Retrofit through
 * NetworkModule.INSTANCE.provideMentorDeeplinkRestClient and checks the result for null.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.mentor.mentordeeplink.MentorDeeplinkRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMentorDeeplinkServiceFactory implements Provider<MentorDeeplinkRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesMentorDeeplinkServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MentorDeeplinkRestClient get() {
    // Each get() fetches a Retrofit and calls the module anew. Nothing is stored between calls.
    return providesMentorDeeplinkService(retrofitProvider.get());
  }

  /**
   * Throws NullPointerException with the message below if the module yields null. It can be called
   * without constructing the factory.
   */
  public static MentorDeeplinkRestClient providesMentorDeeplinkService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorDeeplinkRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
