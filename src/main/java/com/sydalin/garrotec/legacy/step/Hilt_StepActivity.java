/*
 * Base activity that builds StepActivity's injection component on first use and injects the
 * activity at the start of onCreate. The component manager is created lazily behind a lock, and
 * both generatedComponent and inject go through it. The default ViewModel factory comes from the
 * activity component and falls back to the superclass factory.
 */
package com.sydalin.garrotec.legacy.step;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StepActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile lets the double-checked lock in getComponentManager publish a fully built manager to
   * other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Called at most once per instance, under componentManagerLock.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  /**
   * The cast to StepActivity holds only when the running instance is a StepActivity.
   */
  public void inject() {
    ((StepActivity_GeneratedInjector) generatedComponent())
        .injectStepActivity(((StepActivity) UnsafeCasts.unsafeCast(this)));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected fields are already set when the superclass
    // setup runs.
    inject();
    super.onCreate(savedInstanceState);
  }
}
