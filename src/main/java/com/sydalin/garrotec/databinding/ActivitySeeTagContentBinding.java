package com.sydalin.garrotec.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the tag content screen's close image, list and title. The RecyclerView still needs an
 * adapter set elsewhere.
 */
public final class ActivitySeeTagContentBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  public ActivitySeeTagContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.closeImage = closeImage;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

}
