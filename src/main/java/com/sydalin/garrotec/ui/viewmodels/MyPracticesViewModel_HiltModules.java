package com.sydalin.garrotec.ui.viewmodels;

public final class MyPracticesViewModel_HiltModules {
  private MyPracticesViewModel_HiltModules() {
  }

  /**
   * The string is the fully qualified name of MyPracticesViewModel in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel";
    }
  }
}
