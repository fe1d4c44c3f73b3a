package com.sydalin.garrotec.ui.features.learning_singing_survey;

public final class SurveyViewModel_HiltModules {
  private SurveyViewModel_HiltModules() {
  }

  /**
   * The string is the fully qualified name of SurveyViewModel in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel";
    }
  }
}
