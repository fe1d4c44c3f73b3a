/*
 * Wraps a tool tile layout with a value row: a CardView root, an icon, a LinearLayout of values, a
 * value text and a name text. It offers no inflate, so bind wraps a view the caller has already
 * inflated. bind looks up four child ids in order and throws on the first one absent. The card
 * field is the root itself, so it and rootView point to the same view.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutToolItemClapsBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivToolIcon;

  @NonNull
  public final CardView cardView;

  /**
   * Container found by id; bind only requires it to exist and a LinearLayout, and sets nothing on
   * it.
   */
  @NonNull
  public final LinearLayout layoutValues;

  @NonNull
  public final TextView tvItemValue;

  @NonNull
  public final TextView tvToolName;

  private LayoutToolItemClapsBinding(@NonNull CardView rootView, @NonNull ImageView ivToolIcon,
      @NonNull CardView cardView, @NonNull LinearLayout layoutValues,
      @NonNull TextView tvItemValue, @NonNull TextView tvToolName) {
    this.rootView = rootView;
    this.ivToolIcon = ivToolIcon;
    this.cardView = cardView;
    this.layoutValues = layoutValues;
    this.tvItemValue = tvItemValue;
    this.tvToolName = tvToolName;
  }

  @NonNull
  public static LayoutToolItemClapsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a failed lookup can be reported.
    int id;
    // Order is ivToolIcon, root cast, layoutValues, tvItemValue, tvToolName; a failed lookup
    // leaves id at that view and skips all later checks.
    missingId: {
      id = R.id.ivToolIcon;
      ImageView ivToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolIcon == null) {
        break missingId;
      }

      // The root is reused as cardView without a lookup, so id keeps pointing at ivToolIcon; a
      // root of another type throws ClassCastException here instead of reaching the missing-id
      // message.
      CardView cardView = (CardView) rootView;

      id = R.id.layoutValues;
      LinearLayout layoutValues = ViewBindings.findChildViewById(rootView, id);
      if (layoutValues == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      TextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      id = R.id.tvToolName;
      TextView tvToolName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolName == null) {
        break missingId;
      }

      return new LayoutToolItemClapsBinding((CardView) rootView, ivToolIcon, cardView, layoutValues,
          tvItemValue, tvToolName);
    }
    // The full resource name of the failing id makes the exception name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
