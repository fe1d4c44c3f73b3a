/*
 * Declares the call that injects dependencies into a MediaLoaderActivity.
 */
package com.sydalin.garrotec.ui.common.activities;

public interface MediaLoaderActivity_GeneratedInjector {
  void injectMediaLoaderActivity(MediaLoaderActivity mediaLoaderActivity);
}
