/*
 * Checks at bind time that the layout holds the two required views, throwing if either is missing.
 * The lookups are not stored, so unbind only clears the target.
 */
package com.sydalin.garrotec.legacy.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class DownloadProgressUIFragment_ViewBinding implements Unbinder {
  public DownloadProgressUIFragment target;

  public DownloadProgressUIFragment_ViewBinding(DownloadProgressUIFragment target, View source) {
    this.target = target;

    Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'subTitle'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadProgressUIFragment target = this.target;
    // On a second call target is already null, so unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
