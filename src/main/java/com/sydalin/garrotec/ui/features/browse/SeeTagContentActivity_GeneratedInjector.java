/*
 * Declares the call that injects dependencies into a SeeTagContentActivity.
 */
package com.sydalin.garrotec.ui.features.browse;

public interface SeeTagContentActivity_GeneratedInjector {
  void injectSeeTagContentActivity(SeeTagContentActivity seeTagContentActivity);
}
