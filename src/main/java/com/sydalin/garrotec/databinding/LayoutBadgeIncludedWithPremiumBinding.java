package com.sydalin.garrotec.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Wraps only the premium badge's root LinearLayout. It has no child fields.
 */
public final class LayoutBadgeIncludedWithPremiumBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public LayoutBadgeIncludedWithPremiumBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

}
