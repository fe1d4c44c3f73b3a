/*
 * Creates SelectGenderViewModel objects from a Context Provider and a SharedPreferenceHelper
 * Provider, both kept from construction and resolved on each create call.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;

import javax.inject.Provider;

public final class SelectGenderViewModel_AssistedFactory implements ViewModelAssistedFactory<SelectGenderViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public SelectGenderViewModel_AssistedFactory(Provider<Context> contextProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public SelectGenderViewModel create(SavedStateHandle handle) {
    // Context is passed first and the preference helper second. The SavedStateHandle argument goes
    // unused, so no saved state reaches the view model here.
    return new SelectGenderViewModel(contextProvider.get(), sharedPreferenceHelperProvider.get());
  }
}
