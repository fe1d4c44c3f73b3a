/*
 * Supplies a ChatRetrofitService by passing the Retrofit from retrofitProvider to
 * NetworkModule.INSTANCE.provideChatRetrofitService.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.mentor.chat.ChatRetrofitService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideChatRetrofitServiceFactory implements Provider<ChatRetrofitService> {
  /**
   * Any Retrofit binding can feed this field; this file does not fix which one, and two factories
   * here, the auth and the practice logging ones, each supply a Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideChatRetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatRetrofitService get() {
    return provideChatRetrofitService(retrofitProvider.get());
  }

  public static ChatRetrofitService provideChatRetrofitService(Retrofit retrofit) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideChatRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
