/*
 * Provider<String> returning the key from AddSongViewModel_HiltModules.KeyModule, reachable as an
 * instance through get() and also statically.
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
public final class AddSongViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // A null from the module fails here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(AddSongViewModel_HiltModules.KeyModule.provide());
  }
}
