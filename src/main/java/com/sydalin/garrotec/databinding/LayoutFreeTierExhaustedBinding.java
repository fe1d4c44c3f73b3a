/*
 * Wraps a view tree whose root must be a ConstraintLayout and resolves one LinearLayout and two
 * TextViews beneath it into public final fields in a single call to bind. bind looks the views up
 * in a fixed order and either returns a complete instance or throws, so callers never hold a
 * partly bound object.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

/**
 * Binding for the layout shown when the free tier is exhausted, with a button to get premium.
 */
public final class LayoutFreeTierExhaustedBinding {
  /**
   * The view passed to bind, kept privately; main refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnGetPremium;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvFreeTierExhausted;

  @NonNull
  public final TextView tvSubscribeForUnlimitedPractice;

  private LayoutFreeTierExhaustedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnGetPremium, @NonNull ConstraintLayout main,
      @NonNull TextView tvFreeTierExhausted, @NonNull TextView tvSubscribeForUnlimitedPractice) {
    this.rootView = rootView;
    this.btnGetPremium = btnGetPremium;
    this.main = main;
    this.tvFreeTierExhausted = tvFreeTierExhausted;
    this.tvSubscribeForUnlimitedPractice = tvSubscribeForUnlimitedPractice;
  }

  @NonNull
  public static LayoutFreeTierExhaustedBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed; for
    // example, if tvFreeTierExhausted is absent, id equals R.id.tvFreeTierExhausted and the
    // message names that resource.
    missingId: {
      id = R.id.btnGetPremium;
      LinearLayout btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      // The root itself serves as main rather than being looked up, and a root of another type
      // throws ClassCastException here instead of the NullPointerException below.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvFreeTierExhausted;
      TextView tvFreeTierExhausted = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTierExhausted == null) {
        break missingId;
      }

      id = R.id.tvSubscribeForUnlimitedPractice;
      TextView tvSubscribeForUnlimitedPractice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeForUnlimitedPractice == null) {
        break missingId;
      }

      return new LayoutFreeTierExhaustedBinding((ConstraintLayout) rootView, btnGetPremium, main,
          tvFreeTierExhausted, tvSubscribeForUnlimitedPractice);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
