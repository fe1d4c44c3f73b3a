/*
 * Supplies Hilt injection for a fragment that inject casts to ProfileFragment. On attach,
 * injectIfNeeded wraps the host context once and asks the fragment component, created lazily
 * through getComponentManager, to inject the fragment; later attaches reuse that wrapper.
 * getContext and the layout inflater expose the wrapped context, and the view model factory comes
 * from Hilt when it provides one.
 */
package com.sydalin.garrotec.legacy.profilesection.profile;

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

public abstract class Hilt_ProfileFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  /**
   * volatile so that the unsynchronized first check in getComponentManager sees a fully built
   * manager published by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_ProfileFragment() {
  }

  public Hilt_ProfileFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the second check inside the lock stops two threads that both saw
    // null from building two managers.
    if (componentManager == null) {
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

  /**
   * Returns null until injectIfNeeded has set componentContext, and again once detached, so
   * callers must handle the time outside attach.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null || componentContext == null) {
      return null;
    }
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context so that views inflated by this fragment get the fragment's
    // component context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Fails if the fragment attaches again to a different activity than the one its existing
    // wrapper belongs to, as happens with a retained fragment.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    injectIfNeeded();
  }

  public final void injectIfNeeded() {
    // componentContext doubles as the injected flag: both onAttach overloads call this, and the
    // check keeps inject from running twice.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  /**
   * The component returned by generatedComponent must implement ProfileFragment_GeneratedInjector,
   * or this cast throws ClassCastException.
   */
  public void inject() {
    ((ProfileFragment_GeneratedInjector) generatedComponent()).injectProfileFragment((ProfileFragment) UnsafeCasts.unsafeCast(this));
  }
  /**
   * Uses Hilt's fragment factory when it returns one and falls back to the fragment's default
   * factory otherwise.
   */
  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory()); if (defaultFactory != null) { return defaultFactory; } return super.getDefaultViewModelProviderFactory(); }
}
