package com.sydalin.garrotec.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydalin.garrotec.ui.common.views.AlraVanPitchView;

/**
 * Holds the evaluation screen's views. The header is exposed as its own
 * LayoutPractiseHeaderBinding, so the header's children are reached through it.
 */
public final class ActivityEvaluationBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AlraVanPitchView pitchView;

  @NonNull
  public final LayoutPractiseHeaderBinding headerBinding;

  @NonNull
  public final TextView titleText;

  public ActivityEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull AlraVanPitchView pitchView,
      @NonNull LayoutPractiseHeaderBinding headerBinding, @NonNull TextView titleText) {
    this.frameLayout = frameLayout;
    this.pitchView = pitchView;
    this.headerBinding = headerBinding;
    this.titleText = titleText;
  }

}
