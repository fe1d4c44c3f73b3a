/*
 * Wraps MyPracticesViewModel_HiltModules.KeyModule.provide() as a Provider<String>, with get()
 * delegating to the static method.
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
public final class MyPracticesViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // A null from the module is rejected here with an exception.
    return Preconditions.checkNotNullFromProvides(MyPracticesViewModel_HiltModules.KeyModule.provide());
  }
}
