package com.sydalin.garrotec.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Wraps the multiplier layout's root and the TextView that shows the multiplier.
 */
public final class BonusClapsMutliplierLayoutBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView multiplierText;

  public BonusClapsMutliplierLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView multiplierText) {
    this.rootLayout = rootLayout;
    this.multiplierText = multiplierText;
  }

}
