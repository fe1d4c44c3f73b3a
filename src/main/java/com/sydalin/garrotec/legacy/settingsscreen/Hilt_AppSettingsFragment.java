/*
 * Base class for AppSettingsFragment that connects it to a Hilt component. On attach,
 * injectFragment wraps the host context once and asks the lazily created component manager's
 * component to inject the fragment. getContext, onGetLayoutInflater and the view model factory
 * then expose that Hilt-aware context and factory.
 */
package com.sydalin.garrotec.legacy.settingsscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppSettingsFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set once by injectFragment, and doubles as the flag that injection has already happened.
   */
  public ContextWrapper contextWrapper;

  /**
   * Volatile, so the unlocked first check in getComponentManager sees a fully built manager
   * published by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_AppSettingsFragment() {
  }

  public Hilt_AppSettingsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through the wrapped context lets views created from this fragment's layouts reach
    // the Hilt component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // Returns null until injectFragment has run during attach, and again once detached.
    if (super.getContext() == null) {
      return null;
    }
    return contextWrapper;
  }

  // Falls back to the default factory when Hilt provides none.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking: only the first caller to find the manager null builds it, and
      // later callers skip the lock.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void injectFragment() {
    // Both onAttach overloads call this, possibly during the same attach, so the null check keeps
    // injection to a single run.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectAppSettingsFragment();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The check allows a first attach or a reattach to the same activity; attaching to a different
    // activity throws.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectFragment();
  }

  /**
   * The cast works only when the generated component implements
   * AppSettingsFragment_GeneratedInjector, and this fragment is passed in as an
   * AppSettingsFragment.
   */
  public void injectAppSettingsFragment() {
    ((AppSettingsFragment_GeneratedInjector)generatedComponent()).injectAppSettingsFragment(UnsafeCasts.unsafeCast(this));
  }
}
