/*
 * Lets the component inject members into MeTabFragment; Hilt_MeTabFragment.inject() calls it.
 */
package com.sydalin.garrotec.ui.features.me;

public interface MeTabFragment_GeneratedInjector {
  void injectMeTabFragment(MeTabFragment meTabFragment);
}
