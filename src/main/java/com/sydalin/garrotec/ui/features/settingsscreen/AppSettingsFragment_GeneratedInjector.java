/*
 * Declares the single call that fills an AppSettingsFragment's injected fields.
 */
package com.sydalin.garrotec.ui.features.settingsscreen;

public interface AppSettingsFragment_GeneratedInjector {
  void injectAppSettingsFragment(AppSettingsFragment appSettingsFragment);
}
