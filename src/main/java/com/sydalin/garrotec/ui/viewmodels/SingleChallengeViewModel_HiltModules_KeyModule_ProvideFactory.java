/*
 * Provider<String> whose value is the key given by SingleChallengeViewModel_HiltModules.KeyModule,
 * with get() delegating to provide().
 */
package com.sydalin.garrotec.ui.viewmodels;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingleChallengeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws instead of passing on a null from the module.
    return Preconditions.checkNotNullFromProvides(SingleChallengeViewModel_HiltModules.KeyModule.provide());
  }
}
