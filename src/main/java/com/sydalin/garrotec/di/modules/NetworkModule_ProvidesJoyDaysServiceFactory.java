/*
 * Turns a Retrofit from the given provider into a JoyDaysClient through NetworkModule.INSTANCE,
 * asking the provider again on every get().
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.galvelor.JoyDaysClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesJoyDaysServiceFactory implements Provider<JoyDaysClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesJoyDaysServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JoyDaysClient get() {
    return providesJoyDaysService(retrofitProvider.get());
  }

  public static JoyDaysClient providesJoyDaysService(Retrofit retrofit) {
    // A null client from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesJoyDaysService(retrofit));
  }
}
