/*
 * Supplies Hilt injection for SingleChallengeAskNameActivity through this AppCompatActivity
 * subclass. The constructor's context listener triggers inject() once the activity has a context.
 * inject() takes the component from componentManager(), which creates a single
 * ActivityComponentManager on demand behind a lock. It casts that component to
 * SingleChallengeAskNameActivity_GeneratedInjector and injects this object as the subclass. A flag
 * keeps that to one run per instance.
 */
package com.sydalin.garrotec.ui.features.single_challenge;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SingleChallengeAskNameActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  /**
   * Guards the one-time creation in componentManager(); the lock field itself is never reassigned.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SingleChallengeAskNameActivity() {
    super();
    registerContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    // Delegates to the lazily created manager.
    return componentManager().generatedComponent();
  }

  /**
   * componentManager() calls this at most once, inside its lock.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      injected = true;
      SingleChallengeAskNameActivity_GeneratedInjector singleChallengeAskNameActivity_GeneratedInjector = ((SingleChallengeAskNameActivity_GeneratedInjector) generatedComponent());
      // Relies on this object being a SingleChallengeAskNameActivity, the concrete subclass of
      // this base.
      singleChallengeAskNameActivity_GeneratedInjector.injectSingleChallengeAskNameActivity((SingleChallengeAskNameActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
