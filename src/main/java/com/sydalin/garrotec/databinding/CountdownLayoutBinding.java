/*
 * Holds the countdown TextView found under a RelativeLayout root. It has only bind, so the caller
 * must supply an existing view tree.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class CountdownLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countdownText;

  private CountdownLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countdownText) {
    this.rootView = rootView;
    this.countdownText = countdownText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownLayoutBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block. The missing check throws directly,
    // naming countdownText.
    int id = R.id.countdownText;
    TextView countdownText = ViewBindings.findChildViewById(rootView, id);
    if (countdownText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a RelativeLayout, or this cast throws a ClassCastException.
    return new CountdownLayoutBinding((RelativeLayout) rootView, countdownText);
  }
}
