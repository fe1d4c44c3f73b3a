/*
 * Supplies GetPremiumViewModel's fully qualified class name as a string key.
 */
package com.sydalin.garrotec.ui.viewmodels;

public final class GetPremiumViewModel_HiltModules {
  private GetPremiumViewModel_HiltModules() {
  }

  public static final class KeyModule {
    /**
     * Static; no instance required.
     */
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel";
    }
  }
}
