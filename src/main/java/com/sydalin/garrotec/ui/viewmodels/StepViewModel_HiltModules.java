package com.sydalin.garrotec.ui.viewmodels;

public final class StepViewModel_HiltModules {
  private StepViewModel_HiltModules() {
  }

  /**
   * The string is the fully qualified name of StepViewModel in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.StepViewModel";
    }
  }
}
