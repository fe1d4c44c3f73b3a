package com.sydalin.garrotec.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutQuizQuestionTextBinding {
  @NonNull
  public final TextView text;

  /**
   * Only the text view is stored; the root layout is not retained.
   */
  public LayoutQuizQuestionTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView text) {
    this.text = text;
  }

}
