package com.sydalin.garrotec.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Wraps only the buy badge's root LinearLayout. It has no child fields.
 */
public final class LayoutBadgeBuyBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public LayoutBadgeBuyBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

}
