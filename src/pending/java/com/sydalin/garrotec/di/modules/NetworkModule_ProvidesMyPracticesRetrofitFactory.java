package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMyPracticesRetrofitFactory implements Provider {
  /**
   * The my-practices Retrofit is built by provideMentorLessonsRetrofitDuplicate from the client,
   * Gson and config repository; null throws NullPointerException.
   */
  public static Retrofit provideMyPracticesRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorLessonsRetrofitDuplicate(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
