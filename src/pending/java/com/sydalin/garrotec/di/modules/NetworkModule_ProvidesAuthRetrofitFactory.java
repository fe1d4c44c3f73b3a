package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesAuthRetrofitFactory implements Provider<Retrofit> {
  public static Retrofit provideAuthRetrofit(OkHttpClient okHttpClient, Gson gson,
      RemoteConfigRepository remoteConfigRepository) {
    // Needs OkHttpClient, Gson and RemoteConfigRepository. The class name says Provides while this
    // method says provide.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideAuthRetrofit(okHttpClient, gson, remoteConfigRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
