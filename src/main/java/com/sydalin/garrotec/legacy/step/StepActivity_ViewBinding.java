/*
 * Connects StepActivity's view fields and click handlers to views found under a given root view,
 * using ButterKnife helpers. The constructor fills the target's fields and attaches debounced
 * listeners that call onGotItClicked and onBackClicked. unbind clears those fields and listeners
 * once, and a second call throws.
 */
package com.sydalin.garrotec.legacy.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public final class StepActivity_ViewBinding implements Unbinder {
  public StepActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the listener after that
   * field is nulled.
   */
  public View btnGotItView;

  public View ivBkgView;

  public StepActivity_ViewBinding(final StepActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup returns null when the id is absent from the layout, so the activity must
    // handle these fields being null.
    target.completeStepPopup = Utils.findOptionalViewAsType(source, R.id.completeStepPopup, "field 'completeStepPopup'", ConstraintLayout.class);
    // A required lookup throws IllegalStateException naming the method when the view is missing,
    // so both click targets must be present in source.
    view = Utils.findRequiredView(source, R.id.btnGotIt, "method 'onGotItClicked'");
    target.btnGotIt = Utils.castView(view, R.id.btnGotIt, "field 'btnGotIt'", TextView.class);
    btnGotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBkg, "method 'onBackClicked'");
    target.ivBkg = Utils.castView(view, R.id.ivBkg, "field 'ivBkg'", ImageView.class);
    ivBkgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.rvLessons = Utils.findOptionalViewAsType(source, R.id.rvLessons, "field 'rvLessons'", RecyclerView.class);
    target.rootView = Utils.findOptionalViewAsType(source, R.id.popUpRootView, "field 'rootView'", RelativeLayout.class);
    // Plain findViewById with no ButterKnife type check; a missing id leaves the field null.
    target.viewForPopup = source.findViewById(R.id.viewForPopup);
    target.layoverProgress = Utils.findOptionalViewAsType(source, R.id.layoverProgress, "field 'layoverProgress'", LinearLayout.class);
  }

  @Override

  public void unbind() {
    StepActivity target = this.target;
    // Nulling target first makes any repeated unbind fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completeStepPopup = null;
    target.btnGotIt = null;
    target.ivBkg = null;
    target.rvLessons = null;
    target.rootView = null;
    target.viewForPopup = null;
    target.layoverProgress = null;

    btnGotItView.setOnClickListener(null);
    btnGotItView = null;
    ivBkgView.setOnClickListener(null);
    ivBkgView = null;
  }
}
