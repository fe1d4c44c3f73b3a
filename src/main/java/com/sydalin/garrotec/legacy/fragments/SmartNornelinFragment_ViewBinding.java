/*
 * Binds SmartNornelinFragment's fields to the views of its inflated layout. It keeps the settings
 * view so that unbind can detach the click listener it installed. The constructor runs each lookup
 * as a required one, and unbind clears the fields and then that listener.
 */
package com.sydalin.garrotec.legacy.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.ui.common.views.SmartNornelinPitchGridView;
import com.sydalin.garrotec.legacy.views.SmartNornelinPitchView;

/**
 * Binds the nornelin fragment's views and routes clicks on settings to onClickNornelinSettings().
 */
public class SmartNornelinFragment_ViewBinding implements Unbinder {
  public SmartNornelinFragment target;

  public View settingsView;

  public SmartNornelinFragment_ViewBinding(final SmartNornelinFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.back = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.back, "field 'back'", ImageView.class);
    // The settings view is looked up once as a plain View, then cast for the field and kept in
    // settingsView. A failed lookup names both the field and the method in its message.
    view = Utils.findRequiredView(source, com.sydalin.garrotec.R.id.settings, "field 'settings' and method 'onClickNornelinSettings'");
    target.settings = Utils.castView(view, com.sydalin.garrotec.R.id.settings, "field 'settings'", ImageView.class);
    settingsView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so
    // onClickNornelinSettings does not fire twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNornelinSettings(v);
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.contentLayout, "field 'mContentLayout'", ViewGroup.class);
    target.mSmartNornelinPitchView = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.pitchViewId, "field 'mSmartNornelinPitchView'", SmartNornelinPitchView.class);
    target.pitchScrollView = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.svPitchScroll, "field 'pitchScrollView'", ScrollView.class);
    target.pitchGridView = Utils.findRequiredViewAsType(source, com.sydalin.garrotec.R.id.pitchGridViewId, "field 'pitchGridView'", SmartNornelinPitchGridView.class);
  }

  @Override
  public void unbind() {
    SmartNornelinFragment target = this.target;
    // Clearing target first makes a second unbind throw, rather than fail on the already nulled
    // settingsView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.back = null;
    target.settings = null;
    target.mContentLayout = null;
    target.mSmartNornelinPitchView = null;
    target.pitchScrollView = null;
    target.pitchGridView = null;

    // The anonymous listener captures the fragment, so removing it stops the settings view from
    // keeping the fragment reachable.
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
