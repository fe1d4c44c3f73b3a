/*
 * Dagger provider for the key of SelectGenderViewModel_HiltModules.KeyModule; get() forwards to
 * the static provide().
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
public final class SelectGenderViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Dagger's precondition check turns a null module result into an exception.
    return Preconditions.checkNotNullFromProvides(SelectGenderViewModel_HiltModules.KeyModule.provide());
  }
}
