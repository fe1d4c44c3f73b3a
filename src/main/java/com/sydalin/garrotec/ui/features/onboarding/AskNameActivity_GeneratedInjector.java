/*
 * Declares the injection call Hilt_AskNameActivity makes on its generated component.
 */
package com.sydalin.garrotec.ui.features.onboarding;

public interface AskNameActivity_GeneratedInjector {
  void injectAskNameActivity(AskNameActivity askNameActivity);
}
