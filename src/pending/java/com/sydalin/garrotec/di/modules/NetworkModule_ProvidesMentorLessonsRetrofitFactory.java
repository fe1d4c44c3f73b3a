package com.sydalin.garrotec.di.modules;

import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMentorLessonsRetrofitFactory implements Provider {
  /**
   * Unlike the content and journey builders, this one also takes Gson; it delegates to
   * provideMentorLessonsRetrofit and rejects a null result.
   */
  public static Retrofit provideMentorLessonsRetrofit(OkHttpClient client, Gson gson, RemoteConfigRepository repository) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorLessonsRetrofit(client, gson, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
