package com.sydalin.garrotec.ui.viewmodels;

/**
 * The string is the fully qualified name of MyPracticesViewModel in this package.
 */
public final class MyPracticesViewModel_HiltModules$KeyModule {
  // Key under which the view model is registered.
  public static String provide() {
    return "com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel";
  }
}
