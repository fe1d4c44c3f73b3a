/*
 * Looks up the popup's eight views in the source view and stores them in its fields. Every lookup
 * is required and typed, so a layout missing any of these ids, or holding a view of another type,
 * fails binding; for example, ivHeadphone must be a TextView. unbind nulls the fields and the
 * stored target.
 */
package com.sydalin.garrotec.legacy.popuswindows;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class WrongShrutiPopupwindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so the bindings can be cleared only once.
   */
  public WrongShrutiPopupwindow target;

  public WrongShrutiPopupwindow_ViewBinding(WrongShrutiPopupwindow target, View source) {
    this.target = target;

    target.popupClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'popupClose'", ImageView.class);
    target.tvIncorrectSHruti = Utils.findRequiredViewAsType(source, R.id.tvIncorrectSHruti, "field 'tvIncorrectSHruti'", TextView.class);
    target.ivHeadphone = Utils.findRequiredViewAsType(source, R.id.ivHeadphone, "field 'ivHeadphone'", TextView.class);
    target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tvDismiss, "field 'tvDismiss'", TextView.class);
    target.layoutIncorrectShruti = Utils.findRequiredViewAsType(source, R.id.layoutIncorrectShruti, "field 'layoutIncorrectShruti'", RelativeLayout.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tvRetry, "field 'tvRetry'", LinearLayout.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tvContinue, "field 'tvContinue'", LinearLayout.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WrongShrutiPopupwindow target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupClose = null;
    target.tvIncorrectSHruti = null;
    target.ivHeadphone = null;
    target.tvDismiss = null;
    target.layoutIncorrectShruti = null;
    target.tvRetry = null;
    target.tvContinue = null;
    target.btnLayout = null;
  }
}
