/*
 * Wraps a tool tile layout with a value row: a CardView root, an icon, a LinearLayout of values, a
 * value text and a name text. Callers inflate the layout themselves and pass its root to bind,
 * which returns a binding only when all four child ids resolve. getRoot and cardView both return
 * the same CardView, because bind takes the card from the root by a cast rather than a lookup.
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

public final class LayoutToolItemJoydaysBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivToolIcon;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout layoutValues;

  @NonNull
  public final TextView tvItemValue;

  @NonNull
  public final TextView tvToolName;

  private LayoutToolItemJoydaysBinding(@NonNull CardView rootView, @NonNull ImageView ivToolIcon,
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
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Needs a root built from the matching layout; the root is never looked up, only cast, so a root
   * of the wrong class throws ClassCastException and not the missing-id exception.
   */
  @NonNull
  public static LayoutToolItemJoydaysBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a failed lookup can be reported.
    int id;
    // If, for example, layoutValues is absent, the break fires with id set to it, and tvItemValue
    // and tvToolName are never searched.
    missingId: {
      id = R.id.ivToolIcon;
      ImageView ivToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolIcon == null) {
        break missingId;
      }

      // The cast leaves id untouched, so it still names ivToolIcon until the next lookup reassigns
      // it.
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

      return new LayoutToolItemJoydaysBinding((CardView) rootView, ivToolIcon, cardView, layoutValues,
          tvItemValue, tvToolName);
    }
    // Reached only through a break; the message names just the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
