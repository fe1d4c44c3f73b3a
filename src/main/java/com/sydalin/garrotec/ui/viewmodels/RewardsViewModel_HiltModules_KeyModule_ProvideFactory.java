/*
 * Exposes the String key of RewardsViewModel_HiltModules.KeyModule as a Dagger Provider, with
 * get() forwarding to the static provide().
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
public final class RewardsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // A non-null value is enforced here; a null module result throws.
    return Preconditions.checkNotNullFromProvides(RewardsViewModel_HiltModules.KeyModule.provide());
  }
}
