/*
 * Connects the survey screen, a plain ComponentActivity, to Hilt's activity component. onCreate
 * injects dependencies through the lazily built component manager before calling the superclass.
 * ViewModels are created by a Hilt-aware factory that wraps the activity's stock factory.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SurveyActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The stock factory is passed as the delegate, and it is returned directly if the Hilt helper
    // gives back null.
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    if (defaultFactory != null) {
      return defaultFactory;
    }

    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Creates the manager at most once per activity: after the first call the volatile field is
   * non-null and the lock is never taken again.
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
   * Casts the component to the survey injector interface and passes this activity in to have its
   * fields filled.
   */
  public void injectActivity() {
    ((SurveyActivity_GeneratedInjector) generatedComponent()).injectSurveyActivity(UnsafeCasts.unsafeCast(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Fields must be injected before super.onCreate, since code run during or after it may read
    // them.
    injectActivity();
    super.onCreate(savedInstanceState);
  }
}
