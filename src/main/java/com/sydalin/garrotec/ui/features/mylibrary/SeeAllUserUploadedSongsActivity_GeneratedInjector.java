/*
 * Single method that inject() uses to fill a SeeAllUserUploadedSongsActivity's dependencies.
 */
package com.sydalin.garrotec.ui.features.mylibrary;

public interface SeeAllUserUploadedSongsActivity_GeneratedInjector {
  void injectSeeAllUserUploadedSongsActivity(SeeAllUserUploadedSongsActivity seeAllUserUploadedSongsActivity);
}
