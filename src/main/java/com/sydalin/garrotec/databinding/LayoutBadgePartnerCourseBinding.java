package com.sydalin.garrotec.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Wraps only the partner badge's root LinearLayout. It has no child fields.
 */
public final class LayoutBadgePartnerCourseBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public LayoutBadgePartnerCourseBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

}
