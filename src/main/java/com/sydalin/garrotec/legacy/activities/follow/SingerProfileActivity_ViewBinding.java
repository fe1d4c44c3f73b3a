/*
 * Wires the three bound fields of SingerProfileActivity to views found by id in the source view,
 * and clears them again on unbind. Each lookup throws IllegalStateException naming the field if
 * the view is missing or of the wrong type.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class SingerProfileActivity_ViewBinding implements Unbinder {
  public SingerProfileActivity target;

  public SingerProfileActivity_ViewBinding(SingerProfileActivity target, View source) {
    this.target = target;

    target.vLayoverWithPopup = Utils.findRequiredView(source, R.id.vLayoverWithPopup, "field 'vLayoverWithPopup'");
    target.ivBkg = Utils.findRequiredViewAsType(source, R.id.ivBkg, "field 'ivBkg'", ImageView.class);
    target.flPlaceholder = Utils.findRequiredViewAsType(source, R.id.flPlaceholder, "field 'flPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SingerProfileActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLayoverWithPopup = null;
    target.ivBkg = null;
    target.flPlaceholder = null;
  }
}
