/*
 * Declares the call that injects dependencies into a SeeAllFragment.
 */
package com.sydalin.garrotec.ui.features.browse;

public interface SeeAllFragment_GeneratedInjector {
  void injectSeeAllFragment(SeeAllFragment seeAllFragment);
}
