/*
 * Binds one premium-offer entry: an image and a text under a LinearLayout root. It offers only
 * bind, so the entry's view is created elsewhere, and FragmentPremiumBottomsheetBinding calls it
 * once for each offer view it finds. The lookups search only below the given root, so four offers
 * that reuse the same two ids each get their own pair.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ItemPremiumOfferBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPremiumUnlimitedPractice;

  @NonNull
  public final TextView tvPremiumUnlimitedPractice;

  private ItemPremiumOfferBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPremiumUnlimitedPractice, @NonNull TextView tvPremiumUnlimitedPractice) {
    this.rootView = rootView;
    this.ivPremiumUnlimitedPractice = ivPremiumUnlimitedPractice;
    this.tvPremiumUnlimitedPractice = tvPremiumUnlimitedPractice;
  }

  @NonNull
  public static ItemPremiumOfferBinding bind(@NonNull View rootView) {
    int id;
    // Either missing child ends the block with id on that child, and the exception then escapes to
    // whichever bind called this one.
    missingId: {
      id = R.id.ivPremiumUnlimitedPractice;
      ImageView ivPremiumUnlimitedPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumUnlimitedPractice == null) {
        break missingId;
      }

      id = R.id.tvPremiumUnlimitedPractice;
      TextView tvPremiumUnlimitedPractice = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumUnlimitedPractice == null) {
        break missingId;
      }

      // The entry's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPremiumOfferBinding((LinearLayout) rootView, ivPremiumUnlimitedPractice,
          tvPremiumUnlimitedPractice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
