/*
 * Base fragment that gives MeTabFragment Hilt member injection and a context tied to its
 * component. Each onAttach override first builds a ContextWrapper around the host context, then
 * calls inject(). inject() takes the component from a lazily built FragmentComponentManager and
 * injects the subclass once. getContext() and onGetLayoutInflater() hand out wrapped contexts so
 * lookups and inflated views reach the fragment's component. The component manager, wrapper and
 * flags are shared state that these methods fill in on first use.
 */
package com.sydalin.garrotec.ui.features.me;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MeTabFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Wraps the host context with this fragment; created once by initializeComponentContext() and
   * returned by getContext().
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the host context together with the wrapper; when true, getContext() returns the
   * earlier wrapper even after the fragment has detached.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting; if both onAttach overrides run for one attach, the second call to
   * inject() does nothing.
   */
  private boolean injected = false;

  Hilt_MeTabFragment() {
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      // Uses super.getContext() rather than the overridden getContext(), which would call back
      // into this method.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // The unlocked check avoids locking after creation, and the check under the lock prevents two
    // managers from being assigned.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MeTabFragment_GeneratedInjector) generatedComponent()).injectMeTabFragment(((MeTabFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels obtained without an explicit factory go through Hilt's fragment factory, which
    // wraps the superclass default.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // Before the first attach the flag is still false, so a detached fragment returns null; once a
    // wrapper exists and the flag is true, a detached fragment returns that wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A retained fragment reattached to a new activity would keep a wrapper for the old one, so
    // the check throws IllegalStateException instead of reusing it.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper and injection must be ready before subclass onAttach code after super.onAttach
    // runs.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Same ordering as the Activity overload, without the retained-fragment check.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped with this fragment, so they resolve to the fragment's
    // component rather than only the activity's.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
