/*
 * Base for CuratedSongsDetailsActivity that adds Hilt member injection to
 * AbstractGarrotecActivity. The constructor registers a listener, so injection happens when a
 * context first becomes available rather than during construction. inject() gets the component
 * through componentManager(), which builds one ActivityComponentManager lazily. It then casts that
 * component to the generated injector and passes this object as the concrete activity.
 */
package com.sydalin.garrotec.ui.features.courses.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CuratedSongsDetailsActivity extends AbstractGarrotecActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in componentManager() sees a manager published by
   * another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CuratedSongsDetailsActivity() {
    super();
    registerContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt's factory wrap the superclass default.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void registerContextListener() {
    // Members are injected once a context is attached.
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

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The second check, made under the lock, stops two racing threads from each creating a
          // manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      // Set before injecting, so any later context callback or direct call returns at once.
      injected = true;
      CuratedSongsDetailsActivity_GeneratedInjector curatedSongsDetailsActivity_GeneratedInjector = ((CuratedSongsDetailsActivity_GeneratedInjector) generatedComponent());
      curatedSongsDetailsActivity_GeneratedInjector.injectCuratedSongsDetailsActivity((CuratedSongsDetailsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
