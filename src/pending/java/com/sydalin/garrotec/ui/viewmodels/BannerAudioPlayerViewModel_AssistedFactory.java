/*
 * Creates BannerAudioPlayerViewModel objects from a Context Provider held since construction,
 * resolving the Context on each create call.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

public final class BannerAudioPlayerViewModel_AssistedFactory implements ViewModelAssistedFactory<BannerAudioPlayerViewModel> {
  public final Provider<Context> contextProvider;

  public BannerAudioPlayerViewModel_AssistedFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BannerAudioPlayerViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle argument is not passed on; only the resolved Context reaches the view
    // model.
    return new BannerAudioPlayerViewModel(contextProvider.get());
  }
}
