/*
 * Binds one metric row: bind looks up an ImageView and three TextViews under a ConstraintLayout
 * root and returns them as public final fields, or throws a NullPointerException naming the first
 * one not found. The session summary binding below uses it for each of its three included rows, so
 * every row exposes the same icon, title, unit and value fields.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutVoiceMetricsItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVmIcon;

  @NonNull
  public final TextView tvVmTitle;

  @NonNull
  public final TextView tvVmUnit;

  @NonNull
  public final TextView tvVmValue;

  private LayoutVoiceMetricsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVmIcon, @NonNull TextView tvVmTitle, @NonNull TextView tvVmUnit,
      @NonNull TextView tvVmValue) {
    this.rootView = rootView;
    this.ivVmIcon = ivVmIcon;
    this.tvVmTitle = tvVmTitle;
    this.tvVmUnit = tvVmUnit;
    this.tvVmValue = tvVmValue;
  }

  @NonNull
  public static LayoutVoiceMetricsItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups run in the order icon, title, unit, value; only the first missing view is reported,
    // because the break skips every later check.
    missingId: {
      id = R.id.ivVmIcon;
      ImageView ivVmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVmIcon == null) {
        break missingId;
      }

      id = R.id.tvVmTitle;
      TextView tvVmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVmTitle == null) {
        break missingId;
      }

      id = R.id.tvVmUnit;
      TextView tvVmUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvVmUnit == null) {
        break missingId;
      }

      id = R.id.tvVmValue;
      TextView tvVmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVmValue == null) {
        break missingId;
      }

      // The root is cast only here, after all four children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the message below.
      return new LayoutVoiceMetricsItemBinding((ConstraintLayout) rootView, ivVmIcon, tvVmTitle,
          tvVmUnit, tvVmValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
