/*
 * Creates a SuggestedCourseService from the provided Retrofit through
 * NetworkModule.INSTANCE.provideSuggestedCourseService and checks the result for null.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.courses.suggested.SuggestedCourseService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesSuggestedCourseServiceFactory implements Provider<SuggestedCourseService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesSuggestedCourseServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SuggestedCourseService get() {
    // Each call asks the provider for a Retrofit and calls the module again. Reuse of the Retrofit
    // depends on the provider's binding.
    return providesSuggestedCourseService(retrofitProvider.get());
  }

  /**
   * Static entry point that runs without a factory. A null from the module becomes
   * NullPointerException with the message below.
   */
  public static SuggestedCourseService providesSuggestedCourseService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideSuggestedCourseService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
