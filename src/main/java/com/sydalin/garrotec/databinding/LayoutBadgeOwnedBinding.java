package com.sydalin.garrotec.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Wraps only the owned badge's root LinearLayout. It has no child fields.
 */
public final class LayoutBadgeOwnedBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public LayoutBadgeOwnedBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

}
