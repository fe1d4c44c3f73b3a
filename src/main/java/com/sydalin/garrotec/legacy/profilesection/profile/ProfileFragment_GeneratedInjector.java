/*
 * Declares the method a component must offer so Hilt_ProfileFragment can inject a ProfileFragment
 * through it.
 */
package com.sydalin.garrotec.legacy.profilesection.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
