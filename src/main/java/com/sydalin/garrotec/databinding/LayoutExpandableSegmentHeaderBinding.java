/*
 * Collects the header row's child views into one object so callers can reach the arrow, both
 * loop-all buttons and the segment number text without repeated lookups. The static bind method
 * finds each child under a given root in a fixed order, then either builds the binding or throws
 * naming the first view it could not find. The constructor just stores what bind passes in.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

/** Binding for the header row of an expandable segment. */
@SuppressWarnings("java:S1192")
public final class LayoutExpandableSegmentHeaderBinding {
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final Button loopAllHighlighted;

  @NonNull
  public final Button loopAllNormal;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSegmentNumber;

  public LayoutExpandableSegmentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull Button loopAllHighlighted,
      @NonNull Button loopAllNormal, @NonNull TextView tvSegmentNumber) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.loopAllHighlighted = loopAllHighlighted;
    this.loopAllNormal = loopAllNormal;
    this.tvSegmentNumber = tvSegmentNumber;
  }

  @NonNull
  public static LayoutExpandableSegmentHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after any break it still names the view that was
    // absent. For example, a missing bLoopAllNormal leaves id at R.id.bLoopAllNormal.
    int id;
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bLoopAllHighlighted;
      Button loopAllHighlighted = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loopAllHighlighted == null) {
        break missingId;
      }

      id = R.id.bLoopAllNormal;
      Button loopAllNormal = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loopAllNormal == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other type throws ClassCastException here,
      // before the remaining lookups run.
      ConstraintLayout view = (ConstraintLayout) rootView;

      // Required in the layout but not exposed by this binding
      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSegmentNumber;
      TextView tvSegmentNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentNumber == null) {
        break missingId;
      }

      return new LayoutExpandableSegmentHeaderBinding(view, arrow,
          loopAllHighlighted, loopAllNormal, tvSegmentNumber);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
