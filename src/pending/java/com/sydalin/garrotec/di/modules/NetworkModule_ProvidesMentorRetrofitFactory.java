package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMentorRetrofitFactory implements Provider {
  /**
   * Takes the client, Gson and config repository and delegates to provideMentorRetrofit; a null
   * Retrofit throws NullPointerException immediately.
   */
  public static Retrofit provideMentorRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorRetrofit(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
