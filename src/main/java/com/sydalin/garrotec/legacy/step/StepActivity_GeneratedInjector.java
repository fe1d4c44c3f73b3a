/*
 * Lets the activity component set StepActivity's injected members; Hilt_StepActivity calls it from
 * inject.
 */
package com.sydalin.garrotec.legacy.step;

public interface StepActivity_GeneratedInjector {
  void injectStepActivity(StepActivity stepActivity);
}
