package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesPaymentRetrofitFactory implements Provider {
  /**
   * The payment Retrofit takes the client, Gson and config repository in that order and delegates
   * to providePaymentRetrofit, rejecting null.
   */
  public static Retrofit providePaymentRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.providePaymentRetrofit(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
