/*
 * Interface whose single method injects members into a given BitesVideoActivity.
 */
package com.sydalin.garrotec.ui.features.bites;

public interface BitesVideoActivity_GeneratedInjector {
  void injectBitesVideoActivity(BitesVideoActivity unused);
}
