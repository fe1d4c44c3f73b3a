package com.sydalin.garrotec.ui.viewmodels.introslidervms;

public final class HomeScreenViewModel_HiltModules {
  private HomeScreenViewModel_HiltModules() {
  }

  /**
   * The string is the fully qualified name of HomeScreenViewModel in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel";
    }
  }
}
