/*
 * Binds the pitch-practice fragment layout: a frame, a LinearLayout, an AlraVanPitchView, two
 * best-score TextViews and an included header toolbar, the last wrapped in its own
 * LayoutPractiseHeaderBinding. inflate creates the tree from the layout resource named in it, then
 * bind resolves each part in field order. bind throws with the id of the first absent view. The
 * root view is stored twice, as the private root and as the public rootContainer field.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.ui.common.views.AlraVanPitchView;

public final class FragmentAlraVanBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alraVanFrame;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final AlraVanPitchView pitchView;

  /**
   * This is a nested binding rather than a View. Its own fields reach the views inside the
   * included header.
   */
  @NonNull
  public final LayoutPractiseHeaderBinding toolbar;

  @NonNull
  public final TextView tvNewBest;

  @NonNull
  public final TextView tvOverallBest;

  private FragmentAlraVanBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alraVanFrame, @NonNull ConstraintLayout rootContainer,
      @NonNull LinearLayout linearLayout8, @NonNull AlraVanPitchView pitchView,
      @NonNull LayoutPractiseHeaderBinding toolbar, @NonNull TextView tvNewBest,
      @NonNull TextView tvOverallBest) {
    this.rootView = rootView;
    this.alraVanFrame = alraVanFrame;
    this.rootContainer = rootContainer;
    this.linearLayout8 = linearLayout8;
    this.pitchView = pitchView;
    this.toolbar = toolbar;
    this.tvNewBest = tvNewBest;
    this.tvOverallBest = tvOverallBest;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlraVanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only a three-argument inflate exists here. If attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_breath_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlraVanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alraVanFrame;
      FrameLayout alraVanFrame = ViewBindings.findChildViewById(rootView, id);
      if (alraVanFrame == null) {
        break missingId;
      }

      // rootContainer is the root view itself, taken by a cast with no lookup and no null check.
      // findChildViewById searches only below the root, so it could not return the root. This
      // means rootContainer and getRoot() give the same object.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.pitchView;
      AlraVanPitchView pitchView = ViewBindings.findChildViewById(rootView, id);
      if (pitchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include's root is fetched as a plain View. Only after the null check is it passed to
      // LayoutPractiseHeaderBinding.bind, which resolves the header's inner views.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutPractiseHeaderBinding binding_toolbar = LayoutPractiseHeaderBinding.bind(toolbar);

      id = R.id.tvNewBest;
      TextView tvNewBest = ViewBindings.findChildViewById(rootView, id);
      if (tvNewBest == null) {
        break missingId;
      }

      id = R.id.tvOverallBest;
      TextView tvOverallBest = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallBest == null) {
        break missingId;
      }

      // rootContainer appears twice because it fills both the private root slot and the public
      // rootContainer field.
      return new FragmentAlraVanBinding(rootContainer, alraVanFrame,
          rootContainer, linearLayout8, pitchView, binding_toolbar, tvNewBest, tvOverallBest);
    }
    // id still holds the last id assigned before the break. For example, if the toolbar include is
    // absent, the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
