package com.sydalin.garrotec.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WrongShrutiLayoutBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Only image, linearLayout1 and linearLayout2 are stored. Three parameters share the
   * LinearLayout type, so swapped arguments still compile.
   */
  public WrongShrutiLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout constraintLayout, @NonNull ImageView image,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2) {
    this.image = image;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
  }

}
