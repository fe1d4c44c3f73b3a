package com.sydalin.garrotec.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowCourseDetailsModulesHeaderBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * subtitle comes before title in the arguments. Both are TextViews, so swapped arguments at a
   * call site still compile.
   */
  public RowCourseDetailsModulesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

}
