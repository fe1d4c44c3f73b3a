/*
 * This is the component's entry point that Hilt_SplashScreenActivity casts to in order to inject a
 * SplashScreenActivity.
 */
package com.sydalin.garrotec.ui.features.splash_screen;

public interface SplashScreenActivity_GeneratedInjector {
  void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity);
}
