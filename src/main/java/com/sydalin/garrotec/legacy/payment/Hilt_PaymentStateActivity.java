/*
 * Injects dependencies into the payment state screen before the rest of its creation runs.
 * onCreate calls injectInternal, which gets the generated component from the lazily built
 * ActivityComponentManager, casts it to PaymentStateActivity_GeneratedInjector and injects the
 * activity, and only then runs the superclass onCreate. The manager is created at most once per
 * activity, under componentManagerLock, and both generatedComponent and injectInternal go through
 * it. The default ViewModel factory comes from Hilt's activity factory, falling back to the
 * superclass factory when that returns null.
 */
package com.sydalin.garrotec.legacy.payment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PaymentStateActivity extends AbstractGarrotecActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so a thread taking the unlocked null check in getComponentManager sees a fully built
   * manager set by another thread.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentManagerLock = new Object();

  // Lazily created with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectInternal() {
    ((PaymentStateActivity_GeneratedInjector) generatedComponent())
        .injectPaymentStateActivity((PaymentStateActivity) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection must come before super.onCreate so injected fields are already set when the
    // superclass creation code runs.
    injectInternal();
    super.onCreate(savedInstanceState);
  }
}
