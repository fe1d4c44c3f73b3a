/*
 * Single method that inject() uses to fill a PitchViewParentActivity's dependencies.
 */
package com.sydalin.garrotec.ui.features.practice;

public interface PitchViewParentActivity_GeneratedInjector {
  void injectPitchViewParentActivity(PitchViewParentActivity pitchViewParentActivity);
}
