/*
 * Hooks the course details screen into Hilt's activity component on top of
 * AbstractGarrotecActivity. onCreate first calls injectActivity, which lazily builds an
 * ActivityComponentManager, gets the component from it and passes this activity to that
 * component's inject method; only then does the superclass continue creating the screen.
 */
package com.sydalin.garrotec.ui.features.courses.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CourseDetailsActivity extends AbstractGarrotecActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second check under componentLock stops two racing threads from each creating one.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  /**
   * The component must implement CourseDetailsActivity_GeneratedInjector, or the cast throws
   * ClassCastException.
   */
  public void injectActivity() {
    ((CourseDetailsActivity_GeneratedInjector) generatedComponent()).injectCourseDetailsActivity(UnsafeCasts.unsafeCast(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    if (defaultFactory != null) {
      return defaultFactory;
    }

    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected fields are already set for any code in or
    // after the superclass's onCreate.
    injectActivity();
    super.onCreate(savedInstanceState);
  }
}
