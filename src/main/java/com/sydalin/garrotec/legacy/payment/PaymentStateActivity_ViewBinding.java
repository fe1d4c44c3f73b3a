/*
 * Binds the payment result screen's views onto PaymentStateActivity and wires its buttons to the
 * activity's handlers. The constructor finds each required view by ID and casts it to the field's
 * type, failing at once if a view is missing or mismatched. Four views are clickable: the two back
 * buttons, the support button and the retry layout. Each gets a debouncing listener that calls a
 * no-argument activity method, and the binding keeps its own reference to that view. unbind runs
 * once: it nulls all eleven activity fields, then removes the four listeners through the stored
 * references, and a second call throws IllegalStateException.
 */
package com.sydalin.garrotec.legacy.payment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.garrotec.R;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class PaymentStateActivity_ViewBinding implements Unbinder {
  public PaymentStateActivity target;

  /**
   * These four references outlive the activity fields during unbind, which is why listeners are
   * detached through them rather than through target.
   */
  public View viewBackToGarrotecStroke;

  public View viewBackToGarrotecFinish;

  public View viewContactSupport;

  public View viewRetry;

  public PaymentStateActivity_ViewBinding(final PaymentStateActivity target, View source) {
    this.target = target;

    View view;
    target.countryPick = Utils.findRequiredViewAsType(source, R.id.countryPick, "field 'countryPick'", CountryCodePicker.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBackToGarrotecStroke, "field 'btnBackToGarrotecStroke' and method 'onBtnBackToGarrotecStrokeClicked'");
    target.btnBackToGarrotecStroke = Utils.castView(view, R.id.btnBackToGarrotecStroke, "field 'btnBackToGarrotecStroke'", Button.class);
    viewBackToGarrotecStroke = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on; the handler takes no arguments.
        target.onBtnBackToGarrotecStrokeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackToGarrotecFinish, "field 'btnBackToGarrotecFinish' and method 'onBtnBackToGarrotecClicked'");
    target.btnBackToGarrotecFinish = Utils.castView(view, R.id.btnBackToGarrotecFinish, "field 'btnBackToGarrotecFinish'", Button.class);
    viewBackToGarrotecFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnBackToGarrotecClicked();
      }
    });
    // The support button's listener calls onBtnContactSupportClicked, which also takes no
    // arguments.
    view = Utils.findRequiredView(source, R.id.btnContactSupport, "field 'btnContactSupport' and method 'onBtnContactSupportClicked'");
    target.btnContactSupport = Utils.castView(view, R.id.btnContactSupport, "field 'btnContactSupport'", Button.class);
    viewContactSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnContactSupportClicked();
      }
    });
    // The three animation views are bound as plain fields with no listeners.
    target.animationProcessing = Utils.findRequiredViewAsType(source, R.id.animation_processing, "field 'animationProcessing'", LottieAnimationView.class);
    target.animationFailed = Utils.findRequiredViewAsType(source, R.id.animation_failed, "field 'animationFailed'", LottieAnimationView.class);
    target.animationSuccess = Utils.findRequiredViewAsType(source, R.id.animation_succ, "field 'animationSuccess'", LottieAnimationView.class);
    target.tvRetryNow = Utils.findRequiredViewAsType(source, R.id.tvRetryNow, "field 'tvRetryNow'", TextView.class);
    // The click target is the whole retry_layout, not tvRetryNow inside it, so a tap anywhere in
    // the layout calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.retry_layout, "field 'retryLayout' and method 'onViewClicked'");
    target.retryLayout = Utils.castView(view, R.id.retry_layout, "field 'retryLayout'", LinearLayout.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // bottomLayout is bound with no listener.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentStateActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call takes the failure
    // path above.
    this.target = null;

    target.countryPick = null;
    target.tvDescription = null;
    target.btnBackToGarrotecStroke = null;
    target.btnBackToGarrotecFinish = null;
    target.btnContactSupport = null;
    target.animationProcessing = null;
    target.animationFailed = null;
    target.animationSuccess = null;
    target.tvRetryNow = null;
    target.retryLayout = null;
    target.bottomLayout = null;

    // Listeners are detached after the activity fields are nulled, so the stored views, not
    // target's fields, must be used here.
    viewBackToGarrotecStroke.setOnClickListener(null);
    viewBackToGarrotecStroke = null;
    viewBackToGarrotecFinish.setOnClickListener(null);
    viewBackToGarrotecFinish = null;
    viewContactSupport.setOnClickListener(null);
    viewContactSupport = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
