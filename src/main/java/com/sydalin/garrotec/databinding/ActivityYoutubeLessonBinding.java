package com.sydalin.garrotec.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds only the YouTube player view used by the lesson screen.
 */
public final class ActivityYoutubeLessonBinding {
  @NonNull
  public final YouTubePlayerView playerView;

  public ActivityYoutubeLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull YouTubePlayerView playerView) {
    this.playerView = playerView;
  }

}
