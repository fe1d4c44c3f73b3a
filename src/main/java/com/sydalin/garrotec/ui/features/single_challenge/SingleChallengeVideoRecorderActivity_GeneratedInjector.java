/*
 * Contract that Hilt_SingleChallengeVideoRecorderActivity calls, through its cast component, to
 * inject that activity.
 */
package com.sydalin.garrotec.ui.features.single_challenge;

public interface SingleChallengeVideoRecorderActivity_GeneratedInjector {
  void injectSingleChallengeVideoRecorderActivity(SingleChallengeVideoRecorderActivity singleChallengeVideoRecorderActivity);
}
