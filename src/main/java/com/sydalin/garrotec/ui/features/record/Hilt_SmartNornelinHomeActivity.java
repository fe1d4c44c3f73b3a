/*
 * Injects SmartNornelinHomeActivity's dependencies once a Context is available. The constructor
 * registers a listener that calls inject(). inject() gets the component from this object as a
 * GeneratedComponentManagerHolder and passes the subclass to
 * SmartNornelinHomeActivity_GeneratedInjector.
 */
package com.sydalin.garrotec.ui.features.record;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for SmartNornelinHomeActivity. inject() casts this to GeneratedComponentManagerHolder, so
 * PitchViewParentActivity must implement it or the cast fails.
 */
public abstract class Hilt_SmartNornelinHomeActivity extends PitchViewParentActivity {
  /**
   * Set to true before the injector runs, so a second call from the listener or elsewhere does
   * nothing, and an injection that fails is not tried again.
   */
  private boolean injected = false;

  Hilt_SmartNornelinHomeActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SmartNornelinHomeActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSmartNornelinHomeActivity((SmartNornelinHomeActivity)UnsafeCasts.unsafeCast(this));
    }
  }
}
