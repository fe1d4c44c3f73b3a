/*
 * Binds the premium bottom-sheet layout, whose root is a LinearLayout. bind sorts its lookups into
 * two kinds. Six views must exist: the get-premium container, the help ComposeView, the close
 * image, the center and top layouts and the divider; any of them missing stops the search with a
 * NullPointerException. The other views are stored as null when absent, so callers must null-check
 * those fields. The four offer entries are found as plain views, and each is handed to
 * ItemPremiumOfferBinding.bind, nesting one small binding per offer inside this one.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class FragmentPremiumBottomsheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnGetPremium;

  @NonNull
  public final ComposeView helpAndSupportComposeView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Nullable fields mirror lookups in bind that have no break, so a layout without the view leaves
   * the field null instead of failing.
   */
  @Nullable
  public final ImageView ivHourGlass;

  @Nullable
  public final ImageView ivPremiumFullAccess;

  @Nullable
  public final ImageView ivPremiumMetrics;

  @Nullable
  public final ImageView ivPremiumUnlimitedPractice;

  @Nullable
  public final ConstraintLayout layoutBenefits;

  @NonNull
  public final LinearLayout layoutCenter;

  @Nullable
  public final ComposeView premiumDisclaimerView;

  /**
   * Null when the offer view is absent; otherwise a nested binding whose image and text children
   * were already checked by ItemPremiumOfferBinding.bind.
   */
  @Nullable
  public final ItemPremiumOfferBinding premiumOffer1;

  @Nullable
  public final ItemPremiumOfferBinding premiumOffer2;

  @Nullable
  public final ItemPremiumOfferBinding premiumOffer3;

  @Nullable
  public final ItemPremiumOfferBinding premiumOffer4;

  @Nullable
  public final TextView premiumSubtitle;

  @NonNull
  public final LinearLayout topLayout;

  @Nullable
  public final TextView tvPremiumFullAccess;

  @Nullable
  public final TextView tvPremiumMetrics;

  @Nullable
  public final TextView tvPremiumUnlimitedPractice;

  @Nullable
  public final TextView tvSubscribeForUnlimitedPractice;

  /**
   * Required, and the last view bind checks, so it is the last id the missing-view message can
   * name.
   */
  @NonNull
  public final View vDivider;

  private FragmentPremiumBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnGetPremium, @NonNull ComposeView helpAndSupportComposeView,
      @NonNull ImageView ivClose, @Nullable ImageView ivHourGlass,
      @Nullable ImageView ivPremiumFullAccess, @Nullable ImageView ivPremiumMetrics,
      @Nullable ImageView ivPremiumUnlimitedPractice, @Nullable ConstraintLayout layoutBenefits,
      @NonNull LinearLayout layoutCenter, @Nullable ComposeView premiumDisclaimerView,
      @Nullable ItemPremiumOfferBinding premiumOffer1,
      @Nullable ItemPremiumOfferBinding premiumOffer2,
      @Nullable ItemPremiumOfferBinding premiumOffer3,
      @Nullable ItemPremiumOfferBinding premiumOffer4, @Nullable TextView premiumSubtitle,
      @NonNull LinearLayout topLayout, @Nullable TextView tvPremiumFullAccess,
      @Nullable TextView tvPremiumMetrics, @Nullable TextView tvPremiumUnlimitedPractice,
      @Nullable TextView tvSubscribeForUnlimitedPractice, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnGetPremium = btnGetPremium;
    this.helpAndSupportComposeView = helpAndSupportComposeView;
    this.ivClose = ivClose;
    this.ivHourGlass = ivHourGlass;
    this.ivPremiumFullAccess = ivPremiumFullAccess;
    this.ivPremiumMetrics = ivPremiumMetrics;
    this.ivPremiumUnlimitedPractice = ivPremiumUnlimitedPractice;
    this.layoutBenefits = layoutBenefits;
    this.layoutCenter = layoutCenter;
    this.premiumDisclaimerView = premiumDisclaimerView;
    this.premiumOffer1 = premiumOffer1;
    this.premiumOffer2 = premiumOffer2;
    this.premiumOffer3 = premiumOffer3;
    this.premiumOffer4 = premiumOffer4;
    this.premiumSubtitle = premiumSubtitle;
    this.topLayout = topLayout;
    this.tvPremiumFullAccess = tvPremiumFullAccess;
    this.tvPremiumMetrics = tvPremiumMetrics;
    this.tvPremiumUnlimitedPractice = tvPremiumUnlimitedPractice;
    this.tvSubscribeForUnlimitedPractice = tvSubscribeForUnlimitedPractice;
    this.vDivider = vDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; when attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_premium_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // id is also overwritten by the optional lookups, but each required check sets id right before
    // its own lookup. A break therefore always leaves id on the view that was missing. For
    // example, if ivHourGlass and layoutCenter are both absent, only layoutCenter stops binding
    // and is named.
    missingId: {
      id = R.id.btnGetPremium;
      LinearLayout btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.helpAndSupportComposeView;
      ComposeView helpAndSupportComposeView = ViewBindings.findChildViewById(rootView, id);
      if (helpAndSupportComposeView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Views that may be absent in some layout variants are bound without a null check
      id = R.id.ivHourGlass;
      ImageView ivHourGlass = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivPremiumFullAccess;
      ImageView ivPremiumFullAccess = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivPremiumMetrics;
      ImageView ivPremiumMetrics = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivPremiumUnlimitedPractice;
      ImageView ivPremiumUnlimitedPractice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutBenefits;
      ConstraintLayout layoutBenefits = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutCenter;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.premiumDisclaimerView;
      ComposeView premiumDisclaimerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.premiumOffer1;
      // Looked up as a plain View because only its children are exposed, through the nested
      // binding; the view itself is not kept in a field.
      View premiumOffer1 = ViewBindings.findChildViewById(rootView, id);
      ItemPremiumOfferBinding premiumOffer1Binding;
      if (premiumOffer1 != null) {
        // The nested bind runs only on a found view and throws its own NullPointerException when
        // that offer lacks its image or text. That exception propagates out of this bind, so a
        // partly built offer also stops binding.
        premiumOffer1Binding = ItemPremiumOfferBinding.bind(premiumOffer1);
      } else {
        // An absent offer is allowed: the field stays null and binding continues with the next
        // lookup.
        premiumOffer1Binding = null;
      }

      id = R.id.premiumOffer2;
      View premiumOffer2 = ViewBindings.findChildViewById(rootView, id);
      ItemPremiumOfferBinding premiumOffer2Binding;
      if (premiumOffer2 != null) {
        premiumOffer2Binding = ItemPremiumOfferBinding.bind(premiumOffer2);
      } else {
        premiumOffer2Binding = null;
      }

      id = R.id.premiumOffer3;
      View premiumOffer3 = ViewBindings.findChildViewById(rootView, id);
      ItemPremiumOfferBinding premiumOffer3Binding;
      if (premiumOffer3 != null) {
        premiumOffer3Binding = ItemPremiumOfferBinding.bind(premiumOffer3);
      } else {
        premiumOffer3Binding = null;
      }

      id = R.id.premiumOffer4;
      View premiumOffer4 = ViewBindings.findChildViewById(rootView, id);
      ItemPremiumOfferBinding premiumOffer4Binding;
      if (premiumOffer4 != null) {
        premiumOffer4Binding = ItemPremiumOfferBinding.bind(premiumOffer4);
      } else {
        premiumOffer4Binding = null;
      }

      id = R.id.premiumSubtitle;
      TextView premiumSubtitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvPremiumFullAccess;
      TextView tvPremiumFullAccess = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvPremiumMetrics;
      TextView tvPremiumMetrics = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvPremiumUnlimitedPractice;
      TextView tvPremiumUnlimitedPractice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvSubscribeForUnlimitedPractice;
      TextView tvSubscribeForUnlimitedPractice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Every required view was found; the root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FragmentPremiumBottomsheetBinding((LinearLayout) rootView, btnGetPremium,
          helpAndSupportComposeView, ivClose, ivHourGlass, ivPremiumFullAccess, ivPremiumMetrics,
          ivPremiumUnlimitedPractice, layoutBenefits, layoutCenter, premiumDisclaimerView,
          premiumOffer1Binding, premiumOffer2Binding, premiumOffer3Binding, premiumOffer4Binding,
          premiumSubtitle, topLayout, tvPremiumFullAccess, tvPremiumMetrics,
          tvPremiumUnlimitedPractice, tvSubscribeForUnlimitedPractice, vDivider);
    }
    // getResourceName expands the failed id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
