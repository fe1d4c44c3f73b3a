package com.sydalin.garrotec.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutSelfReflectionQuestionTextBinding {
  @NonNull
  public final TextView text;

  /**
   * Only the text view is kept; the root layout argument is not stored.
   */
  public LayoutSelfReflectionQuestionTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView text) {
    this.text = text;
  }

}
