package com.sydalin.garrotec.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class LayoutQuizQuestionImageBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * The root LinearLayout is accepted but not stored; only the card, image and text references are
   * kept.
   */
  public LayoutQuizQuestionImageBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView image,
      @NonNull TextView text) {
    this.cardView = cardView;
    this.image = image;
    this.text = text;
  }

}
