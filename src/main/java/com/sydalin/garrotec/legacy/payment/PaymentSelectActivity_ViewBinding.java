/*
 * Attaches PaymentSelectActivity's views and routes clicks on its three payment cards to the
 * matching handlers. The constructor looks up each required view by ID, casts it to the field's
 * type and stores it on the activity. ButterKnife's lookup throws if a view is missing or has the
 * wrong type. Each card gets a debouncing listener, which drops rapid repeat taps, and the binding
 * keeps its own reference to that card. unbind clears the activity fields and removes the
 * listeners; a second call throws IllegalStateException.
 */
package com.sydalin.garrotec.legacy.payment;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class PaymentSelectActivity_ViewBinding implements Unbinder {
  public PaymentSelectActivity target;

  /**
   * Kept here rather than read back from the activity, because unbind nulls the activity fields
   * before it removes the listeners.
   */
  public View viewCreditCard;

  public View viewUpi;

  public View viewPaytm;

  public PaymentSelectActivity_ViewBinding(final PaymentSelectActivity target, View source) {
    this.target = target;

    View view;
    // Only the field is bound here; the activity sets the back image's click listener itself in
    // onCreate.
    target.imageViewBackPayment = Utils.findRequiredViewAsType(source, R.id.imageViewBackPayment, "field 'imageViewBackPayment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llCreditCard, "field 'linearLayoutCreditCard' and method 'onClickCreditCard'");
    target.linearLayoutCreditCard = Utils.castView(view, R.id.llCreditCard, "field 'linearLayoutCreditCard'", CardView.class);
    viewCreditCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCreditCard(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpi, "field 'linearLayoutUpi' and method 'onClickUpi'");
    target.linearLayoutUpi = Utils.castView(view, R.id.llUpi, "field 'linearLayoutUpi'", CardView.class);
    viewUpi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUpi(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPaytm, "field 'linearPaytm' and method 'onClickPayTm'");
    target.linearPaytm = Utils.castView(view, R.id.llPaytm, "field 'linearPaytm'", CardView.class);
    viewPaytm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPayTm(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSelectActivity target = this.target;
    // Guards against a second unbind; target is moved to a local variable first so the fields can
    // still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBackPayment = null;
    target.linearLayoutCreditCard = null;
    target.linearLayoutUpi = null;
    target.linearPaytm = null;

    // Listeners are removed through the stored views, since the matching activity fields were just
    // set to null.
    viewCreditCard.setOnClickListener(null);
    viewCreditCard = null;
    viewUpi.setOnClickListener(null);
    viewUpi = null;
    viewPaytm.setOnClickListener(null);
    viewPaytm = null;
  }
}
