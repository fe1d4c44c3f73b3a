/*
 * Declares the single call that fills a SmartNornelinHomeActivity's injected fields.
 */
package com.sydalin.garrotec.ui.features.record;

public interface SmartNornelinHomeActivity_GeneratedInjector {
  void injectSmartNornelinHomeActivity(SmartNornelinHomeActivity smartNornelinHomeActivity);
}
