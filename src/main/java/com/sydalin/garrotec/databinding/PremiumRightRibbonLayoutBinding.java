package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class PremiumRightRibbonLayoutBinding {
  @NonNull
  public final LinearLayout counterValue;

  @NonNull
  public final LinearLayout counterValueExpanded;

  @NonNull
  public final ConstraintLayout expandedContainer;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView timer;

  /**
   * timerExpanded is accepted but not stored. expandedContainer receives whatever the caller
   * passes, and bind passes the root itself.
   */
  public PremiumRightRibbonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout counterValue, @NonNull LinearLayout counterValueExpanded,
      @NonNull ConstraintLayout expandedContainer, @NonNull TextView timer,
      @NonNull TextView timerExpanded) {
    this.rootView = rootView;
    this.counterValue = counterValue;
    this.counterValueExpanded = counterValueExpanded;
    this.expandedContainer = expandedContainer;
    this.timer = timer;
  }

  /**
   * Requires six ids and reports the first absent one, in check order.
   */
  @NonNull
  public static PremiumRightRibbonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clCounterValue;
      LinearLayout clCounterValue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCounterValue == null) {
        break missingId;
      }

      id = R.id.clCounterValueExpanded;
      LinearLayout clCounterValueExpanded = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCounterValueExpanded == null) {
        break missingId;
      }

      // The cast runs before the remaining checks, so a root that is not a ConstraintLayout throws
      // ClassCastException even when later ids are missing.
      ConstraintLayout view = (ConstraintLayout) rootView;

      // tvMinsLeft and tvTimesUpExpanded are looked up only so that bind fails without them;
      // neither is stored.
      id = R.id.tvMinsLeft;
      TextView tvMinsLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinsLeft == null) {
        break missingId;
      }

      id = R.id.tvTimerRightRibbon;
      TextView tvTimerRightRibbon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimerRightRibbon == null) {
        break missingId;
      }

      id = R.id.tvTimerRightRibbonExpanded;
      TextView tvTimerRightRibbonExpanded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimerRightRibbonExpanded == null) {
        break missingId;
      }

      id = R.id.tvTimesUpExpanded;
      TextView tvTimesUpExpanded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimesUpExpanded == null) {
        break missingId;
      }

      // The root layout doubles as the expanded container
      return new PremiumRightRibbonLayoutBinding(view, clCounterValue,
          clCounterValueExpanded, view, tvTimerRightRibbon, tvTimerRightRibbonExpanded);
    }
    // id holds the check that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
