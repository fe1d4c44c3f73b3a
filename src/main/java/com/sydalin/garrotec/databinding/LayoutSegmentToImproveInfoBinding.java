/*
 * Gathers the loop button, bullet, lyrics text and a plain view from the segment improvement
 * layout under a ConstraintLayout root. bind looks each one up by ID in turn, then either returns
 * the filled binding or throws a NullPointerException naming the first ID not found.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

@SuppressWarnings({"java:S1172", "java:S1192"})
public final class LayoutSegmentToImproveInfoBinding {
  @NonNull
  public final TextView bullet;

  @NonNull
  public final Button loopButton;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView segmentLyrics;

  @NonNull
  public final View view;

  // Parameters come in a different order from the field declarations: loopButton precedes bullet,
  // so positional calls must follow this signature.
  public LayoutSegmentToImproveInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button loopButton, @NonNull TextView bullet, @NonNull TextView segmentLyrics,
      @NonNull View view) {
    this.rootView = rootView;
    this.loopButton = loopButton;
    this.bullet = bullet;
    this.segmentLyrics = segmentLyrics;
    this.view = view;
  }

  @NonNull
  public static LayoutSegmentToImproveInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bLoop;
      Button loopButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loopButton == null) {
        break missingId;
      }

      id = R.id.tvBullet;
      TextView tvBullet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBullet == null) {
        break missingId;
      }

      id = R.id.tvSegmentLyrics;
      TextView tvSegmentLyrics = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentLyrics == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast here, so a view of any type with this ID is accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new LayoutSegmentToImproveInfoBinding((ConstraintLayout) rootView, loopButton, tvBullet,
          tvSegmentLyrics, view);
    }
    // id still holds the last ID tried, so the message names the lookup that failed. If tvBullet
    // is absent, for example, it names tvBullet's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
