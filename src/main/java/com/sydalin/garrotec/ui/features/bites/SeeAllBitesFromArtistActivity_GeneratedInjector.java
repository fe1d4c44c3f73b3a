/*
 * Interface whose single method injects members into a given SeeAllBitesFromArtistActivity.
 */
package com.sydalin.garrotec.ui.features.bites;

public interface SeeAllBitesFromArtistActivity_GeneratedInjector {
  void injectSeeAllBitesFromArtistActivity(SeeAllBitesFromArtistActivity unused);
}
