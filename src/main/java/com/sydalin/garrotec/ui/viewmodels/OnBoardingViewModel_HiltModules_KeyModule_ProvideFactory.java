/*
 * Supplies OnBoardingViewModel's String key from KeyModule. get delegates to static provide, which
 * rejects a null key.
 */
package com.sydalin.garrotec.ui.viewmodels;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OnBoardingViewModel_HiltModules.KeyModule.provide());
  }
}
