package com.sydalin.garrotec.databinding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the practice help screen's views. The root is exposed as rootLayout, along with the help
 * button, player and close image.
 */
public final class ActivityPracticeHelpBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView closeImage;

  public ActivityPracticeHelpBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button helpButton, @NonNull PlayerView playerView, @NonNull ImageView closeImage) {
    this.rootLayout = rootLayout;
    this.helpButton = helpButton;
    this.playerView = playerView;
    this.closeImage = closeImage;
  }

}
