/*
 * Dagger Provider exposing the key String produced by
 * MusicInterestViewModel_HiltModules.KeyModule.provide().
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
public final class MusicInterestViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Passes the module's value through unchanged unless it is null, in which case Dagger's check
    // throws.
    return Preconditions.checkNotNullFromProvides(MusicInterestViewModel_HiltModules.KeyModule.provide());
  }
}
