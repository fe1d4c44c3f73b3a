package com.sydalin.garrotec.ui.viewmodels;

public final class SingleChallengeViewModel_HiltModules {
  private SingleChallengeViewModel_HiltModules() {
  }

  /**
   * The string is the fully qualified name of SingleChallengeViewModel in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.SingleChallengeViewModel";
    }
  }
}
