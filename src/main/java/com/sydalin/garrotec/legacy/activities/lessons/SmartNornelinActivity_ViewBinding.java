/*
 * Wires SmartNornelinActivity's four view fields: the constructor finds each id in the given root
 * view and stores it on the target. unbind later clears the same fields and drops the target
 * reference, so each binding unbinds only once.
 */
package com.sydalin.garrotec.legacy.activities.lessons;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydalin.garrotec.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns SmartNornelinActivity's view fields from the given root view on construction.
 */
public class SmartNornelinActivity_ViewBinding implements Unbinder {
  public SmartNornelinActivity target;

  /**
   * Each required lookup throws if its id is missing from source, so the layout must hold all four
   * views.
   */
  public SmartNornelinActivity_ViewBinding(SmartNornelinActivity target, View source) {
    this.target = target;

    target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.fragmentHolder, "field 'fragmentHolder'", FrameLayout.class);
    target.popupBkg = Utils.findRequiredView(source, R.id.popupBkg, "field 'popupBkg'");
    target.loadingScreenActivity = Utils.findRequiredViewAsType(source, R.id.LoadingScreenActivity, "field 'loadingScreenActivity'", ConstraintLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    SmartNornelinActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;
    target.popupBkg = null;
    target.loadingScreenActivity = null;
    target.loadingView = null;
  }
}
