/*
 * Lets a component inject dependencies into a given MusicInterestSelectionActivity instance.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection;

public interface MusicInterestSelectionActivity_GeneratedInjector {
  void injectMusicInterestSelectionActivity(MusicInterestSelectionActivity musicInterestSelectionActivity);
}
