/*
 * Maps an already inflated view tree onto nine typed child fields: four LinearLayouts, two
 * ImageViews and three TextViews. The class has only bind, so the caller inflates the tree and
 * passes its root, which must be a ConstraintLayout. bind looks up the children in a fixed order
 * and stops at the first one missing, throwing a NullPointerException that names it. A returned
 * instance therefore always has every field set.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class CouldNotHearLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout helpAndSupportView;

  @NonNull
  public final ImageView ivHeadphone;

  @NonNull
  public final ImageView popupClose;

  /**
   * tvContinue and tvRetry are LinearLayouts, so code that treats them as TextViews will not
   * compile against these fields.
   */
  @NonNull
  public final LinearLayout tvContinue;

  @NonNull
  public final TextView tvCouldNotHearMessage;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvHeadphoneMessage;

  @NonNull
  public final LinearLayout tvRetry;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private CouldNotHearLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull LinearLayout helpAndSupportView,
      @NonNull ImageView ivHeadphone, @NonNull ImageView popupClose,
      @NonNull LinearLayout tvContinue, @NonNull TextView tvCouldNotHearMessage,
      @NonNull TextView tvDismiss, @NonNull TextView tvHeadphoneMessage,
      @NonNull LinearLayout tvRetry) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.helpAndSupportView = helpAndSupportView;
    this.ivHeadphone = ivHeadphone;
    this.popupClose = popupClose;
    this.tvContinue = tvContinue;
    this.tvCouldNotHearMessage = tvCouldNotHearMessage;
    this.tvDismiss = tvDismiss;
    this.tvHeadphoneMessage = tvHeadphoneMessage;
    this.tvRetry = tvRetry;
  }

  /**
   * rootView must be the root of the inflated layout, because children are searched below it and
   * never in rootView itself.
   */
  @NonNull
  public static CouldNotHearLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so that a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.helpAndSupportView;
      LinearLayout helpAndSupportView = ViewBindings.findChildViewById(rootView, id);
      if (helpAndSupportView == null) {
        break missingId;
      }

      id = R.id.ivHeadphone;
      ImageView ivHeadphone = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadphone == null) {
        break missingId;
      }

      id = R.id.popupClose;
      ImageView popupClose = ViewBindings.findChildViewById(rootView, id);
      if (popupClose == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      LinearLayout tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvCouldNotHearMessage;
      TextView tvCouldNotHearMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCouldNotHearMessage == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tvHeadphoneMessage;
      TextView tvHeadphoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadphoneMessage == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      LinearLayout tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Casts rootView, which fails with ClassCastException when the root is some other type.
      return new CouldNotHearLayoutBinding((ConstraintLayout) rootView, btnLayout,
          helpAndSupportView, ivHeadphone, popupClose, tvContinue, tvCouldNotHearMessage, tvDismiss,
          tvHeadphoneMessage, tvRetry);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
