/*
 * Interface whose single method injects members into a given SeeAllSavedBitesActivity.
 */
package com.sydalin.garrotec.ui.features.bites;

public interface SeeAllSavedBitesActivity_GeneratedInjector {
  void injectSeeAllSavedBitesActivity(SeeAllSavedBitesActivity unused);
}
