package com.sydalin.garrotec.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the banner video screen's root layout, its ExoPlayer view and an image. Every field is
 * final and set once.
 */
public final class ActivityBannerVideoBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView imageView;

  public ActivityBannerVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playerView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.imageView = imageView;
  }

}
