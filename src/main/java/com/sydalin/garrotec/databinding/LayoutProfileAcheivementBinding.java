/*
 * Binds an achievements section that embeds two included sub-layouts, a LinearLayout and a title
 * text. For each included sub-layout, bind first finds its root view by id, then hands that view
 * to the matching nested binding class's bind and stores the nested binding rather than the raw
 * view. Plain children are found and cast directly. A missing id anywhere ends the lookup with a
 * NullPointerException naming it.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class LayoutProfileAcheivementBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutToolItemJoydaysBinding layoutJoyDays;

  @NonNull
  public final LayoutToolItemClapsBinding layoutLifeTimeClaps;

  @NonNull
  public final LinearLayout lifetimeClapsLayout;

  @NonNull
  public final TextView tvToolsTitle;

  private LayoutProfileAcheivementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolItemJoydaysBinding layoutJoyDays,
      @NonNull LayoutToolItemClapsBinding layoutLifeTimeClaps,
      @NonNull LinearLayout lifetimeClapsLayout, @NonNull TextView tvToolsTitle) {
    this.rootView = rootView;
    this.layoutJoyDays = layoutJoyDays;
    this.layoutLifeTimeClaps = layoutLifeTimeClaps;
    this.lifetimeClapsLayout = lifetimeClapsLayout;
    this.tvToolsTitle = tvToolsTitle;
  }

  @NonNull
  public static LayoutProfileAcheivementBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.layoutJoyDays;
      View layoutJoyDays = ViewBindings.findChildViewById(view, id);
      if (layoutJoyDays == null) {
        break missingId;
      }
      // The found view is handed to LayoutToolItemJoydaysBinding.bind, and the returned object is
      // what gets stored. Anything that call throws leaves this method before layoutLifeTimeClaps
      // and the later ids are looked up.
      LayoutToolItemJoydaysBinding binding_layoutJoyDays = LayoutToolItemJoydaysBinding.bind(layoutJoyDays);

      id = R.id.layoutLifeTimeClaps;
      View layoutLifeTimeClaps = ViewBindings.findChildViewById(view, id);
      if (layoutLifeTimeClaps == null) {
        break missingId;
      }
      LayoutToolItemClapsBinding binding_layoutLifeTimeClaps = LayoutToolItemClapsBinding.bind(layoutLifeTimeClaps);

      // The LinearLayout with id lifetimeClapsLayout is separate from the included
      // layoutLifeTimeClaps view found above; both ids must exist.
      id = R.id.lifetimeClapsLayout;
      LinearLayout lifetimeClapsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (lifetimeClapsLayout == null) {
        break missingId;
      }

      id = R.id.tvToolsTitle;
      TextView tvToolsTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvToolsTitle == null) {
        break missingId;
      }

      return new LayoutProfileAcheivementBinding((ConstraintLayout) view, binding_layoutJoyDays,
          binding_layoutLifeTimeClaps, lifetimeClapsLayout, tvToolsTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
