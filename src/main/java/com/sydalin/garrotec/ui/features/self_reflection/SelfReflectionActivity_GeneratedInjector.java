/*
 * Declares the single call that fills a SelfReflectionActivity's injected fields.
 */
package com.sydalin.garrotec.ui.features.self_reflection;

public interface SelfReflectionActivity_GeneratedInjector {
  void injectSelfReflectionActivity(SelfReflectionActivity selfReflectionActivity);
}
