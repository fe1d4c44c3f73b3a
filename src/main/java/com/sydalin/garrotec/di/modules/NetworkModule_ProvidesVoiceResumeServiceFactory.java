/*
 * Wraps NetworkModule.INSTANCE.providesVoiceResumeService: get() fetches a Retrofit from its
 * provider and returns the module's VoiceResumeClient, which must not be null.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.network.voice_resume.VoiceResumeClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesVoiceResumeServiceFactory implements Provider<VoiceResumeClient> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesVoiceResumeServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VoiceResumeClient get() {
    return providesVoiceResumeService(retrofitProvider.get());
  }

  public static VoiceResumeClient providesVoiceResumeService(Retrofit retrofit) {
    // A null from the module surfaces as NullPointerException at this call.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesVoiceResumeService(retrofit));
  }
}
