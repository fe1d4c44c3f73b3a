/*
 * Single method that inject() uses to fill an OnBoardingInfoActivity's dependencies.
 */
package com.sydalin.garrotec.ui.features.onboarding;

public interface OnBoardingInfoActivity_GeneratedInjector {
  void injectOnBoardingInfoActivity(OnBoardingInfoActivity onBoardingInfoActivity);
}
