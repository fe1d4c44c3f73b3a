/*
 * Injection entry point that Hilt_SingleChallengeActivity casts its component to.
 */
package com.sydalin.garrotec.ui.features.single_challenge;

public interface SingleChallengeActivity_GeneratedInjector {
  void injectSingleChallengeActivity(SingleChallengeActivity singleChallengeActivity);
}
