package com.sydalin.garrotec.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds the overlay fragment's root layout and the YouTube player view it contains.
 */
public final class FragmentYoutubeOverlayBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final YouTubePlayerView playerView;

  public FragmentYoutubeOverlayBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull YouTubePlayerView playerView) {
    this.rootLayout = rootLayout;
    this.playerView = playerView;
  }

}
