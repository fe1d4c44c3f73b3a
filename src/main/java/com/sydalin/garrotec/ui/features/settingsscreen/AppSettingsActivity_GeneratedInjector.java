/*
 * Declares the single call that fills an AppSettingsActivity's injected fields.
 */
package com.sydalin.garrotec.ui.features.settingsscreen;

public interface AppSettingsActivity_GeneratedInjector {
  void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity);
}
