package com.sydalin.garrotec.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for the no-headphone popup; its button is assigned once, at construction.
 */
public final class LayoutNoHeadphonePopupBinding {
  @NonNull
  public final Button button;

  public LayoutNoHeadphonePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button) {
    this.button = button;
  }

}
