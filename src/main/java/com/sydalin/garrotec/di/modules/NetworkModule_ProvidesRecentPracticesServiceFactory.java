/*
 * Supplies a MentorRestClient by passing the provider's Retrofit to
 * NetworkModule.INSTANCE.provideMentorRestClient. The result is checked for null before it is
 * returned.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.mentor.data.MentorRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRecentPracticesServiceFactory implements Provider<MentorRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesRecentPracticesServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MentorRestClient get() {
    // Each call fetches a Retrofit and invokes the module again. Which Retrofit this is depends on
    // how the provider was bound.
    return providesRecentPracticesService(retrofitProvider.get());
  }

  /**
   * Static, so it works without the factory. A null from the module throws NullPointerException
   * with the message below.
   */
  public static MentorRestClient providesRecentPracticesService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
