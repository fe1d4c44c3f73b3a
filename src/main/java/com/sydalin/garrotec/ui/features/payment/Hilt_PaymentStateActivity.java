/*
 * Injects PaymentStateActivity's dependencies once its context becomes available, on top of
 * AbstractGarrotecActivity. A listener added in the constructor calls inject(). inject() asks
 * componentManager() for the activity component, builds the manager on the first request, casts
 * the component to PaymentStateActivity_GeneratedInjector and passes it this instance. The same
 * component backs generatedComponent(), and view models are created through Hilt's activity
 * factory, which falls back to the superclass factory.
 */
package com.sydalin.garrotec.ui.features.payment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PaymentStateActivity extends AbstractGarrotecActivity implements GeneratedComponentManagerHolder {

  /**
   * Volatile, so a manager published by one thread is seen fully built by others.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PaymentStateActivity() {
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the manager is created at most once even if several threads race
    // here.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set first, so later calls skip the injection.
    if (!injected) {
      injected = true;
      ((PaymentStateActivity_GeneratedInjector) generatedComponent()).injectPaymentStateActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
