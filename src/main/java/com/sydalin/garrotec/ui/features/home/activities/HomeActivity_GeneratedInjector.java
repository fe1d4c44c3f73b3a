/*
 * Lets the component inject members into HomeActivity; Hilt_HomeActivity.inject() calls it.
 */
package com.sydalin.garrotec.ui.features.home.activities;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
