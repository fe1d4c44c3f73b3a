/*
 * Declares the hook a Hilt component implements to inject an AppSettingsFragment.
 */
package com.sydalin.garrotec.legacy.settingsscreen;

import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsFragment;

public interface AppSettingsFragment_GeneratedInjector {
  void injectAppSettingsFragment(AppSettingsFragment unused);
}
