/*
 * Connects the mentor screen, an AppCompatActivity, to Hilt's activity component. The first call
 * to getComponentManager creates the ActivityComponentManager under componentLock and keeps it in
 * a volatile field. onCreate uses the component to inject this activity before handing on to
 * AppCompatActivity.
 */
package com.sydalin.garrotec.ui.features.mentor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MentorScreenActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * The null check is repeated inside the lock because another thread may have set
   * componentManager while this one waited.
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

  /**
   * Public and not final, so a subclass can supply its own manager; it runs only while
   * componentManager is still null.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectActivity() {
    ((MentorScreenActivity_GeneratedInjector) generatedComponent()).injectMentorScreenActivity(UnsafeCasts.unsafeCast(this));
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
    // Injecting first means the fields are in place before AppCompatActivity's onCreate runs.
    injectActivity();
    super.onCreate(savedInstanceState);
  }
}
