/*
 * A Provider of the HomeScreenViewModel key string: get and the static provide both return
 * HomeScreenViewModel_HiltModules.KeyModule.provide's value.
 */
package com.sydalin.garrotec.ui.viewmodels.introslidervms;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Dagger's null check throws if the module method returns null rather than passing null on.
    return Preconditions.checkNotNullFromProvides(HomeScreenViewModel_HiltModules.KeyModule.provide());
  }
}
