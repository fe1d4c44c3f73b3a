/*
 * Hilt_SingleChallengeAskNameActivity casts its component to this type to inject that activity.
 */
package com.sydalin.garrotec.ui.features.single_challenge;

public interface SingleChallengeAskNameActivity_GeneratedInjector {
  void injectSingleChallengeAskNameActivity(SingleChallengeAskNameActivity singleChallengeAskNameActivity);
}
