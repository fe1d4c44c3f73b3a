/*
 * Wraps a tool tile layout whose root is a CardView, giving typed access to its icon, its name
 * text and the card itself. It offers no inflate, so callers pass an already inflated view to
 * bind, which fills every field or throws.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutToolItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivToolIcon;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvToolName;

  private LayoutToolItemBinding(@NonNull CardView rootView, @NonNull ImageView ivToolIcon,
      @NonNull CardView cardView, @NonNull TextView tvToolName) {
    this.rootView = rootView;
    this.ivToolIcon = ivToolIcon;
    this.cardView = cardView;
    this.tvToolName = tvToolName;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a failed lookup can be reported.
    int id;
    // ivToolIcon is checked before the root cast, so a missing icon is reported even when the root
    // has the wrong type.
    missingId: {
      id = R.id.ivToolIcon;
      ImageView ivToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolIcon == null) {
        break missingId;
      }

      // No lookup and no change to id; a non-CardView root throws ClassCastException here, before
      // tvToolName is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.tvToolName;
      TextView tvToolName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolName == null) {
        break missingId;
      }

      return new LayoutToolItemBinding((CardView) rootView, ivToolIcon, cardView, tvToolName);
    }
    // Only a break reaches this point, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
