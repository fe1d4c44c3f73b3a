/*
 * Declares the method that injects dependencies into a SplashScreenActivity.
 */
package com.sydalin.garrotec.legacy.activities.user;

public interface SplashScreenActivity_GeneratedInjector {
    void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity);

}
