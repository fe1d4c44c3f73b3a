/*
 * Creates a MyPracticesRestClient by passing the provider's Retrofit to
 * NetworkModule.INSTANCE.provideMyPracticesRestClient and checking the result for null.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.mypractices.MyPracticesRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMyPracticesServiceFactory implements Provider<MyPracticesRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesMyPracticesServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyPracticesRestClient get() {
    // A Retrofit is requested on every call. Whether it is shared depends on the provider's
    // binding.
    return providesMyPracticesService(retrofitProvider.get());
  }

  /**
   * Callable without an instance. A null from the module becomes NullPointerException with the
   * message below.
   */
  public static MyPracticesRestClient providesMyPracticesService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMyPracticesRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
