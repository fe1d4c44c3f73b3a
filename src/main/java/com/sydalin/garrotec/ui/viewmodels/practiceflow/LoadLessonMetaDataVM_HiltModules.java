package com.sydalin.garrotec.ui.viewmodels.practiceflow;

public final class LoadLessonMetaDataVM_HiltModules {
  private LoadLessonMetaDataVM_HiltModules() {
  }

  /**
   * The string is the fully qualified name of LoadLessonMetaDataVM in this package.
   */
  public static final class KeyModule {
    // Key under which the view model is registered.
    public static String provide() {
      return "com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM";
    }
  }
}
