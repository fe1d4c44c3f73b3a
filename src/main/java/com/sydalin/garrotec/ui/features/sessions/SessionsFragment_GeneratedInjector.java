/*
 * Declares the single call that fills a SessionsFragment's injected fields.
 */
package com.sydalin.garrotec.ui.features.sessions;

public interface SessionsFragment_GeneratedInjector {
  void injectSessionsFragment(SessionsFragment sessionsFragment);
}
