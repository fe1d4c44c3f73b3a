/*
 * Dagger provider of the String key that SurveyViewModel_HiltModules.KeyModule supplies; get()
 * just calls the static provide().
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws instead of returning a null from the module.
    return Preconditions.checkNotNullFromProvides(SurveyViewModel_HiltModules.KeyModule.provide());
  }
}
