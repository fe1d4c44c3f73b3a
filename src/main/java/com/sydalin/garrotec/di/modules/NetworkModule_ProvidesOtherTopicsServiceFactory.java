/*
 * Creates the OtherTopicServices client by handing the provider's Retrofit to
 * NetworkModule.INSTANCE.provideOtherTopicServices and rejecting a null result.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.courses.topic.OtherTopicServices;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesOtherTopicsServiceFactory implements Provider<OtherTopicServices> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesOtherTopicsServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OtherTopicServices get() {
    // Each call pulls a Retrofit and calls the module again. This factory stores nothing beyond
    // the provider.
    return providesOtherTopicsService(retrofitProvider.get());
  }

  /**
   * Static entry point that can run without a factory. Null from the module raises
   * NullPointerException with the message below.
   */
  public static OtherTopicServices providesOtherTopicsService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideOtherTopicServices(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
