package com.sydalin.garrotec.ui.viewmodels;

/**
 * The string is the fully qualified name of RecentPracticesViewModel in this package.
 */
public final class RecentPracticesViewModel_HiltModules$KeyModule {
  // Key under which the view model is registered.
  public static String provide() {
    return "com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel";
  }
}
