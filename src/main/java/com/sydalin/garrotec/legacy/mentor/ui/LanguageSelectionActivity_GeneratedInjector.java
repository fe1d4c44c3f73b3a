/*
 * Declares the call that performs field injection into LanguageSelectionActivity.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

public interface LanguageSelectionActivity_GeneratedInjector {
  void injectLanguageSelectionActivity(LanguageSelectionActivity languageSelectionActivity);
}
