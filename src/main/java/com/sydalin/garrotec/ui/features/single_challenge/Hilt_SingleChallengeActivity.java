/*
 * Hilt base for SingleChallengeActivity, extending AppCompatActivity so the concrete activity gets
 * its fields injected. Registering the context listener in the constructor delays injection until
 * a context exists. When the listener fires, inject() asks componentManager() for the lazily built
 * ActivityComponentManager. It casts that manager's component to
 * SingleChallengeActivity_GeneratedInjector and injects this instance, cast to the subclass.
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

public abstract class Hilt_SingleChallengeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until first use; volatile works with the lock for double-checked creation.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SingleChallengeActivity() {
    super();
    registerContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed to Hilt, and the factory Hilt returns serves this
    // activity's ViewModels.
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
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      // The flag flips first; a second call finds it true and skips injection.
      injected = true;
      SingleChallengeActivity_GeneratedInjector singleChallengeActivity_GeneratedInjector = ((SingleChallengeActivity_GeneratedInjector) generatedComponent());
      singleChallengeActivity_GeneratedInjector.injectSingleChallengeActivity((SingleChallengeActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
