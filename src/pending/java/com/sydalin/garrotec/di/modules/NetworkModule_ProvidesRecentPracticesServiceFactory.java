package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.mentor.data.MentorRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRecentPracticesServiceFactory implements Provider {
  /**
   * Despite the recent-practices name, this returns a MentorRestClient from
   * provideMentorRestClient; a null result throws NullPointerException.
   */
  public static MentorRestClient provideRecentPracticesService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
