package com.sydalin.garrotec.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Wraps only the practice badge's root LinearLayout. It has no child fields.
 */
public final class LayoutBadgePracticeCourseBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public LayoutBadgePracticeCourseBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

}
