/*
 * Binds the claps counter layout, keeping the root, the bottom layout and two count labels. Unlike
 * the other bindings here, it offers no inflate or getRoot and its constructor is public. Callers
 * either pass an already inflated view to bind or build an instance directly. bind requires seven
 * child ids to be present but stores only some of the views it finds.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ClapsCounterLayoutBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView bottomCountText;

  @NonNull
  public final TextView clapsCountText;

  public ClapsCounterLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView bottomCountText,
      @NonNull TextView clapsCountText) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.bottomCountText = bottomCountText;
    this.clapsCountText = clapsCountText;
  }

  @NonNull
  public static ClapsCounterLayoutBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.clapCounterBottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root is cast only after the first child is found, so when clapCounterBottomLayout is
      // absent the missing-id error comes before any cast of a root that is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.clapCounterTopLayout;
      // topLayout, both images and bottomIncrementText are looked up only so that their absence
      // fails the bind; none of them is kept in the result.
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.ivClapCounterBottomView;
      ImageView bottomImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.ivClapsCounterView;
      ImageView clapsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clapsImage == null) {
        break missingId;
      }

      id = R.id.tvClapCounterBottomCountView;
      TextView bottomCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomCountText == null) {
        break missingId;
      }

      id = R.id.tvClapCounterBottomIncrementView;
      TextView bottomIncrementText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomIncrementText == null) {
        break missingId;
      }

      id = R.id.tvClapsCountView;
      TextView clapsCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clapsCountText == null) {
        break missingId;
      }

      // Only four views reach the constructor, with rootLayout first even though it was obtained
      // after bottomLayout.
      return new ClapsCounterLayoutBinding(rootLayout, bottomLayout,
          bottomCountText, clapsCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
