/*
 * Declares the call that injects dependencies into an AddSongActivity.
 */
package com.sydalin.garrotec.ui.features.add_song;

public interface AddSongActivity_GeneratedInjector {
  void injectAddSongActivity(AddSongActivity addSongActivity);
}
