/*
 * Assigns an already built ProfilePresenter to the fragment's presenter field, with no checks on
 * either argument.
 */
package com.sydalin.garrotec.legacy.profilesection.profile;

public final class ProfileFragment_MembersInjector {
  public static void injectPresenter(ProfileFragment instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
