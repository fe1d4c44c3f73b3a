/*
 * Provides BannerAudioPlayerViewModel_AssistedFactory instances, each wrapping the same Context
 * Provider; get builds a new factory on each call rather than caching one.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import javax.inject.Provider;

public final class BannerAudioPlayerViewModel_AssistedFactory_Factory implements Provider<BannerAudioPlayerViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  public BannerAudioPlayerViewModel_AssistedFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BannerAudioPlayerViewModel_AssistedFactory get() {
    return newInstance(contextProvider);
  }

  /**
   * Shared construction path used by get. It takes the Provider itself, so the Context is resolved
   * later, in create.
   */
  public static BannerAudioPlayerViewModel_AssistedFactory newInstance(
      Provider<Context> contextProvider) {
    return new BannerAudioPlayerViewModel_AssistedFactory(contextProvider);
  }
}
