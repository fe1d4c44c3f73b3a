package com.sydalin.garrotec.ui.viewmodels.practiceflow;

public final class ShrutiMetaDataVM_HiltModules {
  private ShrutiMetaDataVM_HiltModules() {
  }

  /**
   * The string is the fully qualified name of ShrutiMetaDataVM in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.practiceflow.ShrutiMetaDataVM";
    }
  }
}
