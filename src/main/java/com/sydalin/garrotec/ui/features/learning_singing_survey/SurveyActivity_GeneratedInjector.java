/*
 * Lets a component inject dependencies into a given SurveyActivity instance.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey;

public interface SurveyActivity_GeneratedInjector {
  void injectSurveyActivity(SurveyActivity surveyActivity);
}
