/*
 * Connects the music interest selection screen, an AppCompatActivity, to Hilt's activity
 * component. One ActivityComponentManager per activity is created on first use, and onCreate uses
 * its component to inject this activity before AppCompatActivity continues. A Hilt-aware ViewModel
 * factory is used when available.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MusicInterestSelectionActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * The volatile read lets later callers skip the lock, and the check repeated under componentLock
   * stops two racing threads from each creating a manager.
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

  public void injectActivity() {
    ((MusicInterestSelectionActivity_GeneratedInjector) generatedComponent()).injectMusicInterestSelectionActivity(UnsafeCasts.unsafeCast(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to the superclass factory only when the Hilt helper returns null.
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    if (defaultFactory != null) {
      return defaultFactory;
    }

    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection happens first so fields are ready for AppCompatActivity's onCreate.
    injectActivity();
    super.onCreate(savedInstanceState);
  }
}
