package com.sydalin.garrotec.ui.viewmodels;

public final class AddSongViewModel_HiltModules {
  private AddSongViewModel_HiltModules() {
  }

  /**
   * The string is the fully qualified name of AddSongViewModel in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.AddSongViewModel";
    }
  }
}
