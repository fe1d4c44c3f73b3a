/*
 * Declares the call that injects dependencies into a MainTabbedActivity.
 */
package com.sydalin.garrotec.ui.features;

public interface MainTabbedActivity_GeneratedInjector {
  void injectMainTabbedActivity(MainTabbedActivity mainTabbedActivity);
}
