package com.sydalin.garrotec.ui.viewmodels;

public final class SeeAllViewModel_HiltModules {
  private SeeAllViewModel_HiltModules() {
  }

  /**
   * The string is the fully qualified name of SeeAllViewModel in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel";
    }
  }
}
