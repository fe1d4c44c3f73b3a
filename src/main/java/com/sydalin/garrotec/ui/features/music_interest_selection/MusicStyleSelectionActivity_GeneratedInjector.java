/*
 * Lets the component inject members into MusicStyleSelectionActivity;
 * Hilt_MusicStyleSelectionActivity.inject() calls it.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection;

public interface MusicStyleSelectionActivity_GeneratedInjector {
  void injectMusicStyleSelectionActivity(MusicStyleSelectionActivity musicStyleSelectionActivity);
}
