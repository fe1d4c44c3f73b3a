/*
 * Hooks the mentor lessons screen into Hilt's activity component on top of
 * AbstractGarrotecActivity. In onCreate, injectActivity gets the component from a lazily created
 * ActivityComponentManager and uses it to fill this activity's fields before the superclass does
 * its setup. The same manager serves every later generatedComponent call.
 */
package com.sydalin.garrotec.ui.features.mentorlesson;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MentorLessonsActivity extends AbstractGarrotecActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Lazy, thread-aware creation: the lock is taken only while componentManager is null, and the
   * inner check stops a second manager from being made.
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
   * The component is cast to the mentor lessons injector, and this activity is passed in as a
   * MentorLessonsActivity.
   */
  public void injectActivity() {
    ((MentorLessonsActivity_GeneratedInjector) generatedComponent()).injectMentorLessonsActivity(UnsafeCasts.unsafeCast(this));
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
    // The order matters: superclass onCreate code that reads injected fields would find them unset
    // if it ran first.
    injectActivity();
    super.onCreate(savedInstanceState);
  }
}
