/*
 * Connects the chat screen, built on MediaPlayerActivity, to Hilt's activity component. onCreate
 * injects this activity through a lazily created, single component manager before
 * MediaPlayerActivity's own onCreate runs. ViewModels come from a Hilt-aware factory that falls
 * back to the superclass factory.
 */
package com.sydalin.garrotec.ui.features.mentor.chat;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.ui.common.activities.MediaPlayerActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChatActivity extends MediaPlayerActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // If the Hilt helper returns null, the superclass factory is fetched again and used as it is.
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
   * The volatile field plus a second null check under componentLock keep creation to one
   * ActivityComponentManager per activity.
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
   * Throws ClassCastException if the component lacks ChatActivity_GeneratedInjector.
   */
  public void injectActivity() {
    ((ChatActivity_GeneratedInjector) generatedComponent()).injectChatActivity(UnsafeCasts.unsafeCast(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must precede super.onCreate so MediaPlayerActivity's setup sees injected fields.
    injectActivity();
    super.onCreate(savedInstanceState);
  }
}
