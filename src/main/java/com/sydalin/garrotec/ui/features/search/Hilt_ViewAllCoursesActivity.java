/*
 * Connects ViewAllCoursesActivity to its dependency component. The context listener registered in
 * the constructor runs inject() as soon as the activity has a Context. inject() casts the result
 * of generatedComponent() to ViewAllCoursesActivity_GeneratedInjector to fill the subclass. That
 * component comes from a single ActivityComponentManager created on first use, and the default
 * ViewModel factory is routed through the library's activity factory.
 */
package com.sydalin.garrotec.ui.features.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ViewAllCoursesActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_ViewAllCoursesActivity() {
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the default factory from super.getDefaultViewModelProviderFactory() rather than replacing it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable creation hook, which componentManager() calls at most once per instance while
   * holding the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before the injector call, so an injection that throws is not retried on a
    // later call.
    if (!injected) {
      injected = true;
      ((ViewAllCoursesActivity_GeneratedInjector) generatedComponent()).injectViewAllCoursesActivity((ViewAllCoursesActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
