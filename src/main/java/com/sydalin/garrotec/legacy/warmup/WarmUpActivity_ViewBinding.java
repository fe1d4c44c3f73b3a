/*
 * Binds WarmUpActivity's fragmentHolder container from its layout and clears it again on unbind.
 */
package com.sydalin.garrotec.legacy.warmup;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public final class WarmUpActivity_ViewBinding implements Unbinder {
  public WarmUpActivity target;

  public WarmUpActivity_ViewBinding(WarmUpActivity target, View source) {
    this.target = target;

    // This lookup is optional: if the layout has no fragmentHolder id, the field is set to null
    // rather than throwing, so the activity must check it for null.
    target.fragmentHolder = Utils.findOptionalViewAsType(source, R.id.fragmentHolder, "field 'fragmentHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    WarmUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;
  }
}
