/*
 * Binds a session summary made of three included metric rows, each wrapped in its own
 * LayoutVoiceMetricsItemBinding. bind finds each included row under the ConstraintLayout root and
 * hands it to the item binding's bind, so a failure can come from either level. The nested
 * bindings give access to every row's icon, title, unit and value through one object, and getRoot
 * returns the same view that main holds.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutVoiceMetricsSessionSummaryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  /**
   * A separate item binding per included row; all three share field names and are told apart only
   * by which field holds them.
   */
  @NonNull
  public final LayoutVoiceMetricsItemBinding layoutBreathCapacity;

  @NonNull
  public final LayoutVoiceMetricsItemBinding layoutTotalTime;

  @NonNull
  public final LayoutVoiceMetricsItemBinding layoutDalteZa;

  private LayoutVoiceMetricsSessionSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main,
      @NonNull LayoutVoiceMetricsItemBinding layoutBreathCapacity,
      @NonNull LayoutVoiceMetricsItemBinding layoutTotalTime,
      @NonNull LayoutVoiceMetricsItemBinding layoutDalteZa) {
    this.rootView = rootView;
    this.main = main;
    this.layoutBreathCapacity = layoutBreathCapacity;
    this.layoutTotalTime = layoutTotalTime;
    this.layoutDalteZa = layoutDalteZa;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceMetricsSessionSummaryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before any
      // child is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.layoutBreathCapacity;
      View layoutBreathCapacity = ViewBindings.findChildViewById(rootView, id);
      if (layoutBreathCapacity == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException: if the breath capacity row lacks
      // tvVmUnit, the message names that inner ID rather than layoutBreathCapacity, and the later
      // rows are never looked up.
      LayoutVoiceMetricsItemBinding binding_layoutBreathCapacity = LayoutVoiceMetricsItemBinding.bind(layoutBreathCapacity);

      id = R.id.layoutTotalTime;
      View layoutTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalTime == null) {
        break missingId;
      }
      LayoutVoiceMetricsItemBinding binding_layoutTotalTime = LayoutVoiceMetricsItemBinding.bind(layoutTotalTime);

      id = R.id.layoutDalteZa;
      View layoutDalteZa = ViewBindings.findChildViewById(rootView, id);
      if (layoutDalteZa == null) {
        break missingId;
      }
      LayoutVoiceMetricsItemBinding binding_layoutDalteZa = LayoutVoiceMetricsItemBinding.bind(layoutDalteZa);

      return new LayoutVoiceMetricsSessionSummaryBinding((ConstraintLayout) rootView, main,
          binding_layoutBreathCapacity, binding_layoutTotalTime, binding_layoutDalteZa);
    }
    // Reached only when an included row itself is absent; id then holds that row's ID, such as
    // R.id.layoutTotalTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
