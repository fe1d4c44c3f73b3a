/*
 * Hilt_CuratedSongsDetailsActivity casts its component to this type to inject the activity.
 */
package com.sydalin.garrotec.ui.features.courses.activities;

public interface CuratedSongsDetailsActivity_GeneratedInjector {
  void injectCuratedSongsDetailsActivity(CuratedSongsDetailsActivity curatedSongsDetailsActivity);
}
