/*
 * Binds the payment-method selection screen: two images, three card views for the payment options,
 * and the title and label texts around them. inflate creates the layout and passes its root to
 * bind. bind looks up all twelve children in a fixed order and builds the object only when every
 * one is present. The first absent id ends the search and is reported in a NullPointerException.
 * Callers reach the views through the public final fields and the root through getRoot.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ActivityPaymentSelectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWave;

  /**
   * findChildViewById is generic, so a view with this id that is not a CardView fails with
   * ClassCastException at its assignment in bind rather than coming back as null.
   */
  @NonNull
  public final CardView llCreditCard;

  @NonNull
  public final CardView llPaytm;

  @NonNull
  public final CardView llUpi;

  @NonNull
  public final TextView tvCreditCard;

  @NonNull
  public final TextView tvCreditCardDesc;

  @NonNull
  public final TextView tvDebitNetBanking;

  @NonNull
  public final TextView tvNetBankingDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpi;

  @NonNull
  public final TextView tvUpiDesc;

  private ActivityPaymentSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivWave, @NonNull CardView llCreditCard, @NonNull CardView llPaytm,
      @NonNull CardView llUpi, @NonNull TextView tvCreditCard, @NonNull TextView tvCreditCardDesc,
      @NonNull TextView tvDebitNetBanking, @NonNull TextView tvNetBankingDesc,
      @NonNull TextView tvTitle, @NonNull TextView tvUpi, @NonNull TextView tvUpiDesc) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivWave = ivWave;
    this.llCreditCard = llCreditCard;
    this.llPaytm = llPaytm;
    this.llUpi = llUpi;
    this.tvCreditCard = tvCreditCard;
    this.tvCreditCardDesc = tvCreditCardDesc;
    this.tvDebitNetBanking = tvDebitNetBanking;
    this.tvNetBankingDesc = tvNetBankingDesc;
    this.tvTitle = tvTitle;
    this.tvUpi = tvUpi;
    this.tvUpiDesc = tvUpiDesc;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; the later addView attaches the root
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break leaves id on the failed view. For example, if ivBack
    // and ivWave are found but llCreditCard is not, id still equals R.id.llCreditCard when the
    // break runs. The message then names that view, and the nine views after it are never
    // searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivWave;
      ImageView ivWave = ViewBindings.findChildViewById(rootView, id);
      if (ivWave == null) {
        break missingId;
      }

      id = R.id.llCreditCard;
      CardView llCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (llCreditCard == null) {
        break missingId;
      }

      id = R.id.llPaytm;
      CardView llPaytm = ViewBindings.findChildViewById(rootView, id);
      if (llPaytm == null) {
        break missingId;
      }

      id = R.id.llUpi;
      CardView llUpi = ViewBindings.findChildViewById(rootView, id);
      if (llUpi == null) {
        break missingId;
      }

      id = R.id.tvCreditCard;
      TextView tvCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditCard == null) {
        break missingId;
      }

      id = R.id.tvCreditCardDesc;
      TextView tvCreditCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditCardDesc == null) {
        break missingId;
      }

      id = R.id.tvDebitNetBanking;
      TextView tvDebitNetBanking = ViewBindings.findChildViewById(rootView, id);
      if (tvDebitNetBanking == null) {
        break missingId;
      }

      id = R.id.tvNetBankingDesc;
      TextView tvNetBankingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNetBankingDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpi;
      TextView tvUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvUpi == null) {
        break missingId;
      }

      id = R.id.tvUpiDesc;
      TextView tvUpiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiDesc == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ActivityPaymentSelectBinding((ConstraintLayout) rootView, ivBack, ivWave,
          llCreditCard, llPaytm, llUpi, tvCreditCard, tvCreditCardDesc, tvDebitNetBanking,
          tvNetBankingDesc, tvTitle, tvUpi, tvUpiDesc);
    }
    // getResourceName expands the last assigned id into its package:type/name form, which becomes
    // the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
