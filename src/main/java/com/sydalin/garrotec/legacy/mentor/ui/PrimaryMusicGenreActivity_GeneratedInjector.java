/*
 * Declares the call that performs field injection into PrimaryMusicGenreActivity.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

public interface PrimaryMusicGenreActivity_GeneratedInjector {
  void injectPrimaryMusicGenreActivity(PrimaryMusicGenreActivity primaryMusicGenreActivity);
}
