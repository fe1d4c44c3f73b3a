/*
 * Lets the component inject members into AppLanguageSelectionActivity;
 * Hilt_AppLanguageSelectionActivity.inject() calls it.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection;

public interface AppLanguageSelectionActivity_GeneratedInjector {
  void injectAppLanguageSelectionActivity(AppLanguageSelectionActivity appLanguageSelectionActivity);
}
