/*
 * Connects WarmUpFragment to its layout. The lessons list and the loading screen are looked up
 * optionally, while the close icon and the proceed button are required and wired to
 * onClickWarmUpClose and onClickStartWarmUp. unbind clears the four fields and detaches both
 * listeners.
 */
package com.sydalin.garrotec.legacy.warmup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public final class WarmUpFragment_ViewBinding implements Unbinder {
  public WarmUpFragment target;

  public View viewCloseWarmUp;

  public View viewProceed;

  public WarmUpFragment_ViewBinding(final WarmUpFragment target, View source) {
    this.target = target;

    View view;
    // An absent rvLessons or loading_screen leaves recyclerView or loadingScreen null instead of
    // throwing, so the fragment must guard every use of them.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rvLessons, "field 'recyclerView'", RecyclerView.class);
    // The description names only the handler method, yet the view is also cast into closeWarmUp
    // below, and anything other than an ImageView there throws.
    view = Utils.findRequiredView(source, R.id.ivCloseWarmUp, "method 'onClickWarmUpClose'");
    target.closeWarmUp = Utils.castView(view, R.id.ivCloseWarmUp, "field 'closeWarmUp'", ImageView.class);
    viewCloseWarmUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWarmUpClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btProceed, "method 'onClickStartWarmUp'");
    target.btProceed = Utils.castView(view, R.id.btProceed, "field 'btProceed'", Button.class);
    viewProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartWarmUp(p0);
      }
    });
    target.loadingScreen = Utils.findOptionalViewAsType(source, R.id.loading_screen, "field 'loadingScreen'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WarmUpFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.closeWarmUp = null;
    target.btProceed = null;
    target.loadingScreen = null;

    // viewCloseWarmUp and viewProceed are non-null here because both required lookups succeeded in
    // the constructor.
    viewCloseWarmUp.setOnClickListener(null);
    viewCloseWarmUp = null;
    viewProceed.setOnClickListener(null);
    viewProceed = null;
  }
}
