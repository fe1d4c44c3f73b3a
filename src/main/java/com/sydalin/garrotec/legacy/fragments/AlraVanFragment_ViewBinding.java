/*
 * Binds the fragment's view fields: the constructor looks up each required id in the inflated
 * layout and assigns the typed view, and unbind clears the fields again. ButterKnife's lookup
 * throws when a required view is absent or of another type, so a layout change shows up at bind
 * time.
 */
package com.sydalin.garrotec.legacy.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.views.AlraVanPitchView;

public class AlraVanFragment_ViewBinding implements Unbinder {
  public AlraVanFragment target;

  public AlraVanFragment_ViewBinding(AlraVanFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.back, "field 'back'", ImageView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
    target.mPitchView = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.breath_monitor_pitch_view, "field 'mPitchView'", AlraVanPitchView.class);
    target.sessionBest = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.tvNewBest, "field 'sessionBest'", TextView.class);
    target.alraVanFrame = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.alraVanFrame, "field 'alraVanFrame'", FrameLayout.class);
    target.previousBest = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.tvOverallBest, "field 'previousBest'", TextView.class);
  }

  @Override
  public void unbind() {
    AlraVanFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, the fragment's methods that check mPitchView for null treat the view
    // as unbound.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.back = null;
    target.mContentLayout = null;
    target.mPitchView = null;
    target.sessionBest = null;
    target.alraVanFrame = null;
    target.previousBest = null;
  }
}
