package com.sydalin.garrotec.ui.features.learning_singing_survey;

/**
 * The string is the fully qualified name of SurveyViewModel in this package.
 */
public final class SurveyViewModel_HiltModules$KeyModule {
  // Key under which the view model is registered.
  public static String provide() {
    return "com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel";
  }
}
