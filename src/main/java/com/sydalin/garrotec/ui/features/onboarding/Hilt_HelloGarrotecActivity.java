/*
 * Injects HelloGarrotecActivity's dependencies once its context becomes available. It holds no
 * component manager of its own. inject() casts this instance to GeneratedComponentManagerHolder,
 * which this class does not implement, so another class in its hierarchy must implement it or the
 * cast throws.
 */
package com.sydalin.garrotec.ui.features.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HelloGarrotecActivity extends PitchViewParentActivity {

  private boolean injected = false;

  Hilt_HelloGarrotecActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }});
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HelloGarrotecActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHelloGarrotecActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
