package com.sydalin.garrotec.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds one voice metric info page: its Lottie animation, title and description.
 */
public final class FragmentVoiceMetricInfoBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  public FragmentVoiceMetricInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView titleText,
      @NonNull TextView descriptionText) {
    this.animationView = animationView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

}
