/*
 * Base activity that runs Hilt member injection for AppLanguageSelectionActivity. Both
 * constructors register a context-available listener that calls inject(); the second constructor
 * also passes a content layout id to AppCompatActivity. inject() gets the component from a lazily
 * built ActivityComponentManager, casts it to the injector interface and injects the subclass
 * once. generatedComponent() shares that manager, and ViewModels are made through
 * DefaultViewModelFactories.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppLanguageSelectionActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Assigned lazily under the lock; volatile so threads that skip the lock still see a complete
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() a one-shot: set before the injector runs.
   */
  private boolean injected = false;

  Hilt_AppLanguageSelectionActivity() {
    registerContextListener();
  }

  Hilt_AppLanguageSelectionActivity(int contentLayoutId) {
    // Hands the layout id to AppCompatActivity; the listener must still be registered, so
    // injection happens whichever constructor is used.
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AppLanguageSelectionActivity.this.inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default so ViewModel lookups without a factory go through Hilt's
    // activity factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking keeps creation single and avoids the lock after the first call.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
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
    if (!injected) {
      injected = true;
      ((AppLanguageSelectionActivity_GeneratedInjector) generatedComponent()).injectAppLanguageSelectionActivity(((AppLanguageSelectionActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
