/*
 * Hilt base class for SingleChallengeVideoRecorderActivity on AppCompatActivity. Injection is
 * deferred: the constructor only adds a context-available listener, and that listener calls
 * inject(). inject() looks up the component via componentManager(), which creates the
 * ActivityComponentManager lazily with double-checked locking. It casts the component to
 * SingleChallengeVideoRecorderActivity_GeneratedInjector and injects this instance. Because
 * injected is set before the call, later triggers do nothing.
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

public abstract class Hilt_SingleChallengeVideoRecorderActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that threads skipping the lock still see a fully published manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * False until inject() first runs, then true.
   */
  public boolean injected = false;

  public Hilt_SingleChallengeVideoRecorderActivity() {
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
    return componentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    // The fast path skips the lock once the manager exists.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so that only one manager is built if threads race.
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
      SingleChallengeVideoRecorderActivity_GeneratedInjector singleChallengeVideoRecorderActivity_GeneratedInjector = ((SingleChallengeVideoRecorderActivity_GeneratedInjector) generatedComponent());
      singleChallengeVideoRecorderActivity_GeneratedInjector.injectSingleChallengeVideoRecorderActivity((SingleChallengeVideoRecorderActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
