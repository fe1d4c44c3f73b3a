/*
 * Lets the component inject members into MusicPreferencesActivity;
 * Hilt_MusicPreferencesActivity.inject() calls it.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection;

public interface MusicPreferencesActivity_GeneratedInjector {
  void injectMusicPreferencesActivity(MusicPreferencesActivity musicPreferencesActivity);
}
