/*
 * Creates a MentorLessonRestClient by handing the provider's Retrofit to
 * NetworkModule.INSTANCE.provideMentorLessonRestClient and rejecting a null result.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonRestClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesMentorLessonServiceFactory implements Provider<MentorLessonRestClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesMentorLessonServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MentorLessonRestClient get() {
    // The Retrofit is requested on every call. Whether it is the same instance each time depends
    // on the provider's binding, not on this class.
    return providesMentorLessonService(retrofitProvider.get());
  }

  /**
   * Static entry point. A null from the module becomes NullPointerException with the message
   * below.
   */
  public static MentorLessonRestClient providesMentorLessonService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideMentorLessonRestClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
