/*
 * Serves as a Provider of SelectGenderViewModel_AssistedFactory. It keeps the Context and
 * SharedPreferenceHelper Providers and hands those Providers, not resolved values, to a new
 * factory on each get.
 */
package com.sydalin.garrotec.ui.viewmodels;

import android.content.Context;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;

import javax.inject.Provider;

public final class SelectGenderViewModel_AssistedFactory_Factory implements Provider<SelectGenderViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public SelectGenderViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public SelectGenderViewModel_AssistedFactory get() {
    // Builds a distinct factory on each call, and all of them share the same two Providers.
    return newInstance(contextProvider, sharedPreferenceHelperProvider);
  }

  /**
   * Static construction path used by get, with the Providers in the factory constructor's order.
   */
  public static SelectGenderViewModel_AssistedFactory newInstance(
      Provider<Context> contextProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new SelectGenderViewModel_AssistedFactory(contextProvider, sharedPreferenceHelperProvider);
  }
}
