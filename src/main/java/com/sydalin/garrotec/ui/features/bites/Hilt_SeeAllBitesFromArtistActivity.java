/*
 * Base activity that injects SeeAllBitesFromArtistActivity's members when the context becomes
 * available. The constructor registers the listener, and the listener triggers a one-time
 * injection. The injection goes through the component held by a lazily built
 * ActivityComponentManager, cast to SeeAllBitesFromArtistActivity_GeneratedInjector. ViewModels
 * get Hilt's activity factory wrapped around the default one.
 */
package com.sydalin.garrotec.ui.features.bites;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SeeAllBitesFromArtistActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_SeeAllBitesFromArtistActivity() {
    registerContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that ViewModels requested by this activity are created through
    // Hilt's activity-level factories.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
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

  public void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so any later context-available callback finds it true
      // and skips injection.
      injected = true;
      ((SeeAllBitesFromArtistActivity_GeneratedInjector) generatedComponent()).injectSeeAllBitesFromArtistActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
