/*
 * Lets the component inject members into LiveClassDetailActivity;
 * Hilt_LiveClassDetailActivity.inject() calls it.
 */
package com.sydalin.garrotec.ui.features.courses.liveclasses;

public interface LiveClassDetailActivity_GeneratedInjector {
  void injectLiveClassDetailActivity(LiveClassDetailActivity liveClassDetailActivity);
}
