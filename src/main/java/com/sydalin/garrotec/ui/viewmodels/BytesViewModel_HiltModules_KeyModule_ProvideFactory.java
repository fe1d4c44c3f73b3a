/*
 * Returns the key String from BytesViewModel_HiltModules.KeyModule; the instance get() and the
 * static provide() yield the same value.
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
public final class BytesViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if that value is null.
    return Preconditions.checkNotNullFromProvides(BytesViewModel_HiltModules.KeyModule.provide());
  }
}
