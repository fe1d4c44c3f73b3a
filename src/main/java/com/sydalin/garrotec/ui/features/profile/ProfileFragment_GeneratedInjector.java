/*
 * Single method that inject() uses to fill a ProfileFragment's dependencies.
 */
package com.sydalin.garrotec.ui.features.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
